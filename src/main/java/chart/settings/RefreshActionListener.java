/*
 * Action listener that calls TimeSalesPanel.refresh on the panel it was built with whenever an
 * action fires.
 */
package chart.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {

    final TimeSalesPanel panel;
    
    RefreshActionListener( TimeSalesPanel panel) {
        this.panel = panel;
    }
    
    public void actionPerformed( ActionEvent e) {
        TimeSalesPanel.refresh( panel);
    }
}
