package chart.settings;

import com.ib.chart.ChartWindow;

import jclient.TraderWindow;

import trader.common.WindowVisitor;

/** Lets each chart window the registry visits clear its settings. Other window types are skipped when the flag is not set. */
class SettingsClearer implements WindowVisitor {
    public void visit( TraderWindow component) {
        if ( !ChartWindowConfig.flag && !( component instanceof ChartWindow))
            return;
        ( ( ChartWindow) component).clearSettings();
    }
}
