package chart.settings;

import com.ib.chart.ChartWindow;

import jclient.TraderWindow;

import trader.common.WindowFilter;

/**
 * Accepts only visible chart windows. With ChartWindowConfig.flag set, any chart window passes.
 */
class ChartWindowFilter implements WindowFilter {
    public boolean accept(TraderWindow component) {
        boolean acfp = ChartWindowConfig.flag;
        
        boolean visibleFlag = component instanceof ChartWindow;
        if ( !acfp) {
            if ( !visibleFlag)
                return false;
            visibleFlag = component.isVisible();
        }
        return visibleFlag;
    }
}
