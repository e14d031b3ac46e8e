/*
 * Passes a component's help request to the manager's hasMapId, which shows the event's map id when
 * the help maps know it.
 */
package jhelp;

public class HelpPanelListener
  implements HelpPanelListenerApi
{

  public void onHelpRequested(HelpEvent e)
  {
    manager.hasMapId(e.getMapId());
  }

  final HelpManager manager;


  protected HelpPanelListener(HelpManager helpManager)
  {
    manager = helpManager;
  }
}
