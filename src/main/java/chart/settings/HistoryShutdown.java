package chart.settings;

import com.ib.chart.HistoryQueryManager;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** The main window closing ends the session: the history queries still open are cancelled. */
class HistoryShutdown extends WindowAdapter {
    public void windowClosing( WindowEvent e) {
        HistoryQueryManager.getInstance().shutdown();
    }
}
