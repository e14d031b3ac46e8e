/*
 * An action that, on each activation, asks the help manager to show its window and frame and then
 * the page of the map ID fixed at construction.
 */
package jhelp;

import java.awt.event.ActionEvent;

import trader.action.ActionItem;

/**
 * Opens the help window on one map ID.
 */
class ShowHelpAction extends ActionItem
{
  ShowHelpAction(String label, String mapId)
  {
    super(label);
    this.mapId = mapId;
  }

  public void actionPerformed(ActionEvent e)
  {
    HelpManager manager = HelpManager.getInstance();
    manager.showHelpWindow(true);
    manager.showHelpFrame();
    manager.showMapId(mapId);
  }

  private final String mapId;
}
