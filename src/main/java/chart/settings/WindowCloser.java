package chart.settings;

import com.ib.chart.ChartWindow;

import jclient.TraderWindow;

import trader.common.WindowVisitor;

/** Closes each chart window the registry visits. Other window types are skipped when the flag is not set. */
class WindowCloser implements WindowVisitor {
    public void visit( TraderWindow component) {
        if ( !ChartWindowConfig.flag && !( component instanceof ChartWindow))
            return;
        ( ( ChartWindow) component).dispose();
    }
}
