/*
 * Action listener that closes its help frame through HelpFrame.closeFrame whenever the action
 * fires.
 */
package jhelp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseActionListener
  implements ActionListener
{

  public void actionPerformed(ActionEvent e)
  {
    HelpFrame.closeFrame(frame);
  }

  final HelpFrame frame;

  CloseActionListener(HelpFrame helpFrame)
  {
    frame = helpFrame;
  }
}
