/*
 * Mouse listener for a HelpHoverController: in HOVER mode entering the component, and in CLICK
 * mode clicking it, sends the controller's map id to showMapId, which shows it now or keeps it as
 * pending.
 */
package jhelp;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HoverHelpListener extends MouseAdapter
{
  public void mouseEntered(MouseEvent e)
  {
    if (HelpHoverController.getMode(owner) == HelpHoverController.HOVER)
      HelpManager.getInstance().showMapId(HelpHoverController.getMapId(owner));
  }

  public void mouseClicked(MouseEvent e)
  {
    if (HelpHoverController.getMode(owner) == HelpHoverController.CLICK)
      HelpManager.getInstance().showMapId(HelpHoverController.getMapId(owner));
  }

  final HelpHoverController owner;

  HoverHelpListener(HelpHoverController helpHoverController)
  {
    super();
    owner = helpHoverController;
  }

}
