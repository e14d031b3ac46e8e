package chart.settings;

import com.ib.chart.ChartWindow;

import jclient.TraderWindow;

import trader.common.WindowFilter;

/**
 * Accepts the given chart window while it is shown. With ChartWindowConfig.flag set, any chart
 * window passes.
 */
class WindowLocator implements WindowFilter {
    final ChartWindow window;

    WindowLocator( ChartWindow window) {
        this.window = window;
    }

    public boolean accept( TraderWindow component) {
        if ( ChartWindowConfig.flag)
            return component instanceof ChartWindow;
        return component == window && component.isVisible();
    }
}
