/*
 * Holds one chart series colour pair, each wrapped in a ChartDisplayColor when built;
 * ChartColorMgr creates three of these and hands them out in order through its series iterator.
 */
package chart.settings;

import java.awt.Color;

/** A series colour pair the user may change; custom once changed. */
public class AdjustableChartColor implements ColorSource {
    private ChartDisplayColor primary;
    private ChartDisplayColor secondary;
    private boolean custom;

    /**
     * The wrappers are made once here, so both getters keep returning the same objects.
     */
    public AdjustableChartColor( Color primary, Color secondary) {
        this.primary = new ChartDisplayColor( primary);
        this.secondary = new ChartDisplayColor( secondary);
    }

    public boolean isCustom() {
        return custom;
    }

    public ChartDisplayColor getPrimary() {
        return primary;
    }

    public ChartDisplayColor getSecondary() {
        return secondary;
    }
}
