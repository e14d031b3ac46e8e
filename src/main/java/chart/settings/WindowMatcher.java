package chart.settings;

import com.ib.chart.ChartWindow;

import jclient.TraderWindow;

import trader.common.WindowFilter;

/** Accepts the given chart window itself. With ChartWindowConfig.flag set, any chart window passes. */
class WindowMatcher implements WindowFilter {
    final ChartWindow window;

    WindowMatcher( ChartWindow window) {
        this.window = window;
    }

    public boolean accept( TraderWindow component) {
        if ( ChartWindowConfig.flag)
            return component instanceof ChartWindow;
        return component == window;
    }
}
