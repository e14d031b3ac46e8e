package jclient.page;

import jclient.TraderSession;

/**
 * Hands the main window's first focus on to a page window.
 */
public class PageWindowHandler
{
    public PageWindowHandler(PageWindow a_window)
    {
        window = a_window;
        TraderSession.instance().mainWindow().addWindowFocusListener(new FocusOnceListener(this));
    }

    static void onMainWindowFocus(PageWindowHandler a_handler)
    {
        a_handler.window.toFront();
        a_handler.window.list.requestFocusInWindow();
    }

    final PageWindow window;
}
