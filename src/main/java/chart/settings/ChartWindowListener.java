/*
 * Restore listener for one chart window. A restore makes the window visible again, and a session
 * exit is passed on to the window's onSessionExit.
 */
package chart.settings;

import com.ib.chart.ChartRestoreListener;
import com.ib.chart.ChartWindow;

import jsetting.chart.SessionEvent;

class ChartWindowListener implements ChartRestoreListener {

    final ChartWindow window;
    final ChartWindowManager manager;
    
    ChartWindowListener( ChartWindowManager manager, ChartWindow window) {
        this.manager = manager;
        this.window = window;
    }
    
    public void onRestored() {
        window.setVisible( true);
    }
    
    public void sessionExited( SessionEvent event) {
        window.onSessionExit();
    }

}
