package talrenex.history;

import jclient.HistoryListener;

import jutils.thread.Handler;

/**
 * listener for history data transmission*/
public interface HistoryObserver extends HistoryListener, Handler {

    /**
     * start listening to the history data */
    public void start();

    /**
     * sets the interval */
    public void setInterval(HistoricalInterval interval);
}
