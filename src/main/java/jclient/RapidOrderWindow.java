package jclient;

import javax.swing.JFrame;

import jaccount.AccountInfo;
import jcolumn.LayoutRegistry;
import ji18n.Language;

/** The window of the rapid order panel, for the session's default account. */
public class RapidOrderWindow {
  public static RapidOrderPanel open(TraderSession session) {
    AccountPage page = new AccountPage(new AccountInfo(session.getDefaultAccount(), null), null, false);
    RapidOrderPanel panel = new RapidOrderPanel(session, page, LayoutRegistry.find("RapidOrder"));
    JFrame frame = new JFrame(Language.get("Rapid_Order_Entry"));
    frame.getContentPane().add(panel);
    frame.pack();
    frame.setVisible(true);
    return panel;
  }
}
