package jhelp;

import java.awt.event.ActionEvent;

import trader.action.ActionItem;
import trader.common.ImageKeys;

/**
 * Opens the help window on the page of a resource key. It registers itself for that key, and asks
 * for the page through the listener that the registration hands it.
 */
class HelpTargetAction extends ActionItem
  implements HelpAwareComponent
{
  HelpTargetAction(String label, ImageKeys image, String key)
  {
    super(label);
    putValue(SMALL_ICON, image.getImage());
    HelpManager manager = HelpManager.getInstance();
    mapId = manager.resolveMapId(key);
    manager.registerComponent(this, key);
  }

  public void setPanelListener(HelpPanelListener panelListener)
  {
    listener = panelListener;
  }

  public void actionPerformed(ActionEvent e)
  {
    HelpManager manager = HelpManager.getInstance();
    manager.showHelpWindow(true);
    manager.showHelpFrame();
    if (listener != null)
      listener.onHelpRequested(new HelpEvent(this, mapId));
  }

  private final String mapId;
  private HelpPanelListener listener;
}
