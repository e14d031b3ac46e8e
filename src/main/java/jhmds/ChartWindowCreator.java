package jhmds;

import jsetting.chart.ChartWindowSetting;

/** Opens a chart window for a saved chart-window setting. */
public interface ChartWindowCreator {
    void create(ChartWindowSetting setting);
}
