package jhelp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Steps the frame forward through its history.
 */
class ForwardActionListener
  implements ActionListener
{

  public void actionPerformed(ActionEvent e)
  {
    frame.goForward();
  }

  final HelpFrame frame;

  ForwardActionListener(HelpFrame helpFrame)
  {
    frame = helpFrame;
  }
}
