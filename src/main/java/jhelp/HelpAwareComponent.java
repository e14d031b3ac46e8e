package jhelp;

/**
 * A part of the program that asks for its own help page: once registered it gets the listener
 * that its HelpEvents go to.
 */
public interface HelpAwareComponent
{
  void setPanelListener(HelpPanelListener listener);
}
