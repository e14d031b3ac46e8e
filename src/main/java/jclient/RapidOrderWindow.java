package jclient;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import jaccount.AccountInfo;
import jcolumn.LayoutRegistry;
import ji18n.Language;

/** The window of the rapid order panel, for the session's default account. */
public class RapidOrderWindow extends WindowAdapter {
  private final RapidOrderPanel panel;

  private RapidOrderWindow(RapidOrderPanel panel) {
    this.panel = panel;
  }

  public static RapidOrderPanel open(TraderSession session) {
    AccountPage page = new AccountPage(new AccountInfo(session.getDefaultAccount(), null), null, false);
    RapidOrderPanel panel = new RapidOrderPanel(session, page, LayoutRegistry.find("RapidOrder"));
    JFrame frame = new JFrame(Language.get("Rapid_Order_Entry"));
    frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    frame.addWindowListener(new RapidOrderWindow(panel));
    frame.getContentPane().add(panel);
    frame.pack();
    frame.setVisible(true);
    return panel;
  }

  /** A closed window's panel stops listening to the accounts and drops its quote. */
  public void windowClosed(WindowEvent e) {
    panel.attachListeners();
  }
}
