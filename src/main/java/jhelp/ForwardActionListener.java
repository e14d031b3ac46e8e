package jhelp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls showHome on the frame; it does not step through history.
 */
class ForwardActionListener
  implements ActionListener
{

  public void actionPerformed(ActionEvent e)
  {
    frame.showHome();
  }

  final HelpFrame frame;

  ForwardActionListener(HelpFrame helpFrame)
  {
    frame = helpFrame;
  }
}
