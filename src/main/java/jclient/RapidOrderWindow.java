package jclient;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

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

  /** A hidden rapid order window is shown again; otherwise a new one opens. */
  public static RapidOrderPanel open(TraderSession session) {
    Frame[] frames = Frame.getFrames();
    for (int i = 0; i < frames.length; i++) {
      WindowListener[] listeners = frames[i].getWindowListeners();
      for (int j = 0; j < listeners.length; j++) {
        if (listeners[j] instanceof RapidOrderWindow && frames[i].isDisplayable() && !frames[i].isVisible()) {
          frames[i].setVisible(true);
          return ((RapidOrderWindow) listeners[j]).panel;
        }
      }
    }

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
    panel.detachListeners();
  }
}
