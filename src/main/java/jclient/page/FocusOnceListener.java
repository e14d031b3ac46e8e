/*
 * One-shot focus listener: on the first focus gained by the main window it removes itself from
 * that window, then notifies its PageWindowHandler. Later focus changes therefore reach nothing.
 */
package jclient.page;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import jclient.TraderSession;

class FocusOnceListener
    extends WindowAdapter
{
    FocusOnceListener(PageWindowHandler a_owner)
    {
        owner = a_owner;
    }

    @Override
    public void windowGainedFocus(WindowEvent a_event)
    {
        TraderSession.instance().mainWindow().removeWindowFocusListener(this);

        PageWindowHandler.onMainWindowFocus(owner);
    }

    final PageWindowHandler owner;
}
