/*
 * Window visitor that calls refreshLayout on each chart window it visits and skips other windows.
 * When ChartWindowConfig.flag is set, the type check is skipped.
 */
package chart.settings;

import com.ib.chart.ChartWindow;

import jclient.TraderWindow;

import trader.common.WindowVisitor;

class ChartWindowRefresher implements WindowVisitor {
    public void visit(TraderWindow component) {
        TraderWindow window = component;
        if ( !ChartWindowConfig.flag) {
            if (!(window instanceof ChartWindow)) {
                return;
            }
            window = component;
        }
        ( ( ChartWindow) window).refreshLayout();
    }
}
