package trader.common;

import jclient.TraderWindow;

/** Picks windows out of the window registry. */
public interface WindowFilter {
    boolean accept(TraderWindow window);
}
