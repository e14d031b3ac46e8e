package chart.settings;

import com.ib.chart.ChartWindow;

import jclient.TraderWindow;

import jsetting.chart.TwsChartSettings;

import trader.common.WindowVisitor;

/**
 * Applies the chart settings to each chart window the registry visits. Other window types are
 * skipped when the flag is not set.
 */
class SettingsUpdater implements WindowVisitor {
    final TwsChartSettings settings;

    SettingsUpdater( TwsChartSettings settings) {
        this.settings = settings;
    }

    public void visit( TraderWindow component) {
        if ( !ChartWindowConfig.flag && !( component instanceof ChartWindow))
            return;
        ( ( ChartWindow) component).applySettings( settings);
    }
}
