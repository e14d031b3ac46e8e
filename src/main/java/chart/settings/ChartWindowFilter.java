/*
 * Accepts only visible chart windows. When ChartWindowConfig.flag is set, it accepts any chart
 * window without checking visibility.
 */
package chart.settings;

import com.ib.chart.ChartWindow;

import jclient.TraderWindow;

import trader.common.WindowFilter;

class ChartWindowFilter implements WindowFilter {
    public boolean accept(TraderWindow component) {
        boolean flag = ChartWindowConfig.flag;
        
        boolean accepted = component instanceof ChartWindow;
        if ( !flag) {
            if ( !accepted)
                return false;
            accepted = component.isVisible();
        }
        return accepted;
    }
}
