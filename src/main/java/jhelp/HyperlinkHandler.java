/*
 * Passes each hyperlink event it receives to HelpFrame.handleHyperlink together with its own
 * frame.
 */
package jhelp;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

class HyperlinkHandler
  implements HyperlinkListener
{

  public void hyperlinkUpdate(HyperlinkEvent e)
  {
    HelpFrame.handleHyperlink(frame, e);
  }

  final HelpFrame frame;

  HyperlinkHandler(HelpFrame helpFrame)
  {
    frame = helpFrame;
  }

}
