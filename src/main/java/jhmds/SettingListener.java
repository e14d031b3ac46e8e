package jhmds;

import jsetting.chart.ChartWindowSetting;

/** Told when a chart-window setting changes. */
public interface SettingListener {
    void onSettingChanged(ChartWindowSetting setting);
}
