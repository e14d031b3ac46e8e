package chart.settings;

import com.ib.chart.ChartWindow;

import jclient.TraderWindow;

import trader.common.WindowFilter;

/**
 * Accepts chart windows that report the given index. With ChartWindowConfig.flag set, any chart
 * window passes.
 */
class ChartWindowIndexFilter implements WindowFilter {
    final int index;
    
    ChartWindowIndexFilter( int index) {
        this.index = index;
    }
    
    public boolean accept( TraderWindow component) {
        boolean acfp = ChartWindowConfig.flag;
        
        boolean admissabibleFlag = component instanceof ChartWindow;
        if ( !acfp) {
            if ( !admissabibleFlag)
                return false;
            admissabibleFlag = ( ( ChartWindow) component).hasIndex( index);
        }
        return admissabibleFlag;
    }
}
