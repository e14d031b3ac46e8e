/*
 * Turns chart toolbar actions into ResolvedActions for one chart window; running one goes through
 * ChartActionRunner back into perform. Supported actions are found by name in SUPPORTED, all are
 * enabled once the window has bars, and isChecked reports toggle and bar-style state. PERIOD and
 * TIMEFRAME step through fixed cycles and rebuild the window's chart settings.
 */
package com.ib.chart;

import chart.settings.ActionResolver;
import chart.settings.ChartAction;

import jsetting.chart.ChartWindowSetting;
import jsetting.chart.TwsGraphSettings;

import trader.action.ActionKey;
import trader.action.ResolvedAction;

/** Carries out the chart toolbar's actions in one chart window; the others it does not support. */
public class ChartActionHandler implements ActionResolver {
    /**
     * Actions are looked up here by name, so an action missing from this list has a null key from
     * resolveKey and is not supported.
     */
    private static final ChartAction[] SUPPORTED = { ChartActions.GRID, ChartActions.ZOOM, ChartActions.BAR_STYLE,
            ChartActions.CANDLE_STYLE, ChartActions.LINE_STYLE, ChartActions.INDICATORS, ChartActions.LINE_TOOL,
            ChartActions.POINTER, ChartActions.PERIOD, ChartActions.TIMEFRAME, ChartActions.VOLUME };
    /**
     * The PERIOD cycle of day counts: 1, then 5, then 20, then back to 1.
     */
    private static final int[] DAYS = { 1, 5, 20 };
    /**
     * The TIMEFRAME cycle of bar lengths: one minute, five minutes, one hour, one day.
     */
    private static final int[] BAR_SECONDS = { 60, 300, 3600, 86400 };

    final ChartWindow owner;

    public ChartActionHandler(ChartWindow owner) {
        this.owner = owner;
    }

    public ResolvedAction resolve(ChartAction ca) {
        // A ResolvedAction is built even for unsupported actions, so callers check isSupported, as
        // ChartAction.addToToolbar does.
        return new ResolvedAction(new ActionKey(ca.getName()), new ChartActionRunner(this, ca));
    }

    /** The key of a chart action of that name, or null */
    public ActionKey resolveKey(String key) {
        return action(key) == null ? null : new ActionKey(key);
    }

    public boolean isSupported(ResolvedAction action) {
        return action(action.getKey().getKey()) != null;
    }

    /** Actions work once the window has its bars */
    public boolean isActive(ResolvedAction action) {
        // Gives the same answer for every action.
        return owner.getBars() != null;
    }

    public boolean isChecked(ResolvedAction action) {
        ChartAction a = action(action.getKey().getKey());
        // Identity comparison works because action returns the elements of SUPPORTED themselves.
        if (a == ChartActions.GRID) return owner.isGridVisible();
        if (a == ChartActions.INDICATORS) return owner.isIndicatorVisible();
        if (a == ChartActions.LINE_TOOL) return owner.isDrawing();
        if (a == ChartActions.BAR_STYLE) return owner.getBarStyle() == ChartWindow.BARS;
        if (a == ChartActions.CANDLE_STYLE) return owner.getBarStyle() == ChartWindow.CANDLES;
        // Every other action, and any unknown key, reports as unchecked.
        return a == ChartActions.LINE_STYLE && owner.getBarStyle() == ChartWindow.LINE;
    }

    private static ChartAction action(String key) {
        for (int i = 0; i < SUPPORTED.length; i++) {
            if (SUPPORTED[i].getName().equals(key)) return SUPPORTED[i];
        }
        return null;
    }

    void perform(ChartAction a) {
        // The equals comparisons match by action id, not by name.
        if (a.equals(ChartActions.GRID)) owner.setGridVisible(!owner.isGridVisible());
        else if (a.equals(ChartActions.ZOOM)) {
            // ZOOM clears the time domain's state and then restores the panel's automatic bounds.
            owner.getTimeDomain().clearState();
            owner.getChartPanel().restoreAutoBounds();
        }
        else if (a.equals(ChartActions.BAR_STYLE)) owner.setBarStyle(ChartWindow.BARS);
        else if (a.equals(ChartActions.CANDLE_STYLE)) owner.setBarStyle(ChartWindow.CANDLES);
        else if (a.equals(ChartActions.LINE_STYLE)) owner.setBarStyle(ChartWindow.LINE);
        else if (a.equals(ChartActions.INDICATORS)) owner.setIndicatorVisible(!owner.isIndicatorVisible());
        else if (a.equals(ChartActions.LINE_TOOL)) owner.setDrawing(true);
        else if (a.equals(ChartActions.POINTER)) owner.setDrawing(false);
        else if (a.equals(ChartActions.VOLUME)) owner.requestVolume();
        else if (a.equals(ChartActions.PERIOD) || a.equals(ChartActions.TIMEFRAME)) {
            TwsGraphSettings g = owner.getSettings().getMainGraph();
            // The current day count and bar length are read from the main graph's settings.
            int days = g.getRange().getCount(), seconds = g.getBarSeconds();
            // Only one value steps forward; PERIOD with 5 days becomes 20 days and keeps the bar
            // length.
            if (a.equals(ChartActions.PERIOD)) days = next(DAYS, days);
            else seconds = next(BAR_SECONDS, seconds);
            ChartWindowSetting s = owner.getSetting();
            // Builds a new setting with the same index and takes only its chart settings; the
            // conid is held as text and parsed, and non-numeric text throws NumberFormatException.
            s.setChartSettings(ChartWindowSetting.forContract(s.getIndex(), Integer.parseInt(g.getConid()), g.getSymbol(), seconds, days).getChartSettings());
        }
    }

    /** The value after the given one in the cycle */
    private static int next(int[] cycle, int value) {
        for (int i = 0; i < cycle.length; i++) {
            // For example, next(BAR_SECONDS, 3600) gives 86400, and 86400 wraps round to 60.
            if (cycle[i] == value) return cycle[(i + 1) % cycle.length];
        }
        // A value not in the cycle restarts it; a 3-day range becomes 1.
        return cycle[0];
    }
}
