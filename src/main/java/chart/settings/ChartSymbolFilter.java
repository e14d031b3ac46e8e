/*
 * Window filter that accepts a chart window that is linked or whose symbol key this filter has
 * already recorded, so a registry search with it finds a second chart on a known symbol. The
 * symbols set is shared state that each call may grow, so a result depends on the calls made
 * before it.
 */
package chart.settings;

import com.ib.chart.ChartWindow;

import java.util.Set;

import jclient.TraderWindow;

import jsetting.chart.TwsChartSettings;

import trader.common.WindowFilter;

class ChartSymbolFilter implements WindowFilter {
    final Set symbols;
    
    ChartSymbolFilter( Set symbols) {
        this.symbols = symbols;
    }
    
    public boolean accept( TraderWindow component) {
        boolean flag = ChartWindowConfig.flag;
        boolean isChart = component instanceof ChartWindow;
        // When the flag is set, any chart window is accepted without the link or symbol checks.
        if ( flag)
            return isChart;
        if ( !isChart)
            return false;
        ChartWindow window = (ChartWindow) component;
        if ( window.isLinked())
            return true;
        TwsChartSettings settings = window.getSettings();
        // A chart with neither contracts nor overlays is rejected without recording a key.
        if ( settings.getContracts().isEmpty() && window.getSettings().getOverlays().isEmpty())
            return false;
        settings = window.getSettings();
        String key = settings.getSymbolKey();
        if ( symbols.contains( key))
            return true;
        // Recording the key makes a later chart with the same key match. For keys A, B, A the
        // calls return false, false, true.
        symbols.add( key);
        return false;
    }
}
