/*
 * Action listener attached to registered buttons and menu items; it shows the map id registered
 * for the event source.
 */
package jhelp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ShowHelpActionListener
  implements ActionListener
{

  public void actionPerformed(ActionEvent e)
  {
    manager.showHelpFor(e.getSource());
  }

  final HelpManager manager;


  protected ShowHelpActionListener(HelpManager helpManager)
  {
    manager = helpManager;
  }
}
