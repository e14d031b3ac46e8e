/*
 * Defines the chart toolbar's actions as shared constants, each made from a numeric id, a name key
 * and optional flags, and lists a subset of them, with separators, in ALL in the default toolbar
 * order. isKnown checks an id against ALL alone, so an action defined here but left out of ALL
 * counts as unknown. Ids run from 1 to 26 without repeats, so each id picks at most one named
 * action.
 */
package com.ib.chart;

import chart.settings.ChartAction;
import chart.settings.ToolBarSeparator;

/** The actions of the chart toolbar; ALL is in default toolbar order. */
public class ChartActions {
    /**
     * Shorthand for the DEFAULT flag, combined with other flags by bitwise OR where an action
     * needs more than one.
     */
    private static final int D = ChartAction.DEFAULT;

    /**
     * SYMBOL carries three flags, but it is not in ALL, so isKnown(1) returns false.
     */
    public static final ChartAction SYMBOL = new ChartAction(1, null, "Symbol", D | ChartAction.FIXED | ChartAction.LOCKED);
    public static final ChartAction WINDOWS = new ChartAction(2, null, "Windows", D);
    public static final ChartAction APPEARANCE = new ChartAction(3, null, "Appearance", D);
    public static final ChartAction GRID = new ChartAction(4, null, "Grid", D);
    public static final ChartAction ZOOM = new ChartAction(5, null, "Zoom", D);
    public static final ChartAction VOLUME = new ChartAction(6, null, "Volume", D);
    public static final ChartAction PERIOD = new ChartAction(7, null, "Period", D);
    public static final ChartAction TIMEFRAME = new ChartAction(8, null, "Bar_Size", D);
    /**
     * Actions built without a flags argument, such as COMPARE, are never given D.
     */
    public static final ChartAction COMPARE = new ChartAction(9, null, "Compare");
    public static final ChartAction OVERLAY = new ChartAction(10, null, "Overlay");
    public static final ChartAction INDICATORS = new ChartAction(11, null, "Indicators", D);
    public static final ChartAction STUDIES = new ChartAction(12, null, "Studies");
    public static final ChartAction DRAWING = new ChartAction(13, null, "Drawing");
    public static final ChartAction AUTOSCROLL = new ChartAction(14, null, "Autoscroll");
    public static final ChartAction TIME = new ChartAction(15, null, "Time");
    public static final ChartAction BAR_STYLE = new ChartAction(16, null, "Bars", D);
    public static final ChartAction CANDLE_STYLE = new ChartAction(17, null, "Candles", D);
    public static final ChartAction LINE_STYLE = new ChartAction(18, null, "Line", D);
    public static final ChartAction POINTER = new ChartAction(19, null, "Pointer", D);
    public static final ChartAction LINE_TOOL = new ChartAction(20, null, "Trend_Line", D);
    public static final ChartAction ORDERS = new ChartAction(21, null, "Orders");
    public static final ChartAction ALERTS = new ChartAction(22, null, "Alerts");
    public static final ChartAction NEWS = new ChartAction(23, null, "News");
    public static final ChartAction REPLAY = new ChartAction(24, null, "Replay");
    public static final ChartAction REPLAY_SPEED = new ChartAction(25, null, "Replay_Speed");
    public static final ChartAction FINISH = new ChartAction(26, null, "Save_Image", D);
    /**
     * One separator instance appears three times in ALL, so the scan in isKnown compares its id
     * three times.
     */
    public static final ChartAction PERIOD_SEPARATOR = new ToolBarSeparator();

    /** The actions a chart window carries out; the others stay named for the toolbar upgrade steps, which drop them */
    public static final ChartAction[] ALL = { VOLUME, PERIOD, TIMEFRAME,
            PERIOD_SEPARATOR, INDICATORS, PERIOD_SEPARATOR, GRID, ZOOM,
            BAR_STYLE, CANDLE_STYLE, LINE_STYLE, PERIOD_SEPARATOR, POINTER, LINE_TOOL };

    /** @return whether an action of ALL has the id (separators included) */
    public static boolean isKnown(int id) {
        // A linear scan over ALL in which separators take part, so the id a ToolBarSeparator
        // carries also counts as known.
        for (int i = 0; i < ALL.length; i++) {
            if (ALL[i].getId() == id) return true;
        }
        // Reached for ids of actions outside ALL, for example isKnown(9) for COMPARE.
        return false;
    }
}
