package jhelp;

/**
 * Receives the help requests of HelpAwareComponents.
 */
public interface HelpPanelListenerApi
{
  void onHelpRequested(HelpEvent e);
}
