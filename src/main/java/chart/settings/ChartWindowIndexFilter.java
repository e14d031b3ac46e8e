/*
 * Accepts a chart window whose hasIndex returns true for the stored index. When
 * ChartWindowConfig.flag is set, it accepts any chart window.
 */
package chart.settings;

import com.ib.chart.ChartWindow;

import jclient.TraderWindow;

import trader.common.WindowFilter;

class ChartWindowIndexFilter implements WindowFilter {
    /**
     * Index passed to hasIndex for each window checked.
     */
    final int index;
    
    ChartWindowIndexFilter( int index) {
        this.index = index;
    }
    
    public boolean accept( TraderWindow component) {
        boolean flag = ChartWindowConfig.flag;
        
        boolean accepted = component instanceof ChartWindow;
        if ( !flag) {
            if ( !accepted)
                return false;
            accepted = ( ( ChartWindow) component).hasIndex( index);
        }
        return accepted;
    }
}
