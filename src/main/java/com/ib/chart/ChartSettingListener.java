/*
 * Forwards each changed chart window setting to the owning ChartWindow, applying it with
 * ChartUpdateMode.DEFAULT.
 */
package com.ib.chart;

import jhmds.SettingListener;

import jsetting.chart.ChartWindowSetting;

class ChartSettingListener implements SettingListener {
    final ChartWindow owner;

    ChartSettingListener(ChartWindow owner) {
        this.owner = owner;
    }

    public void onSettingChanged(ChartWindowSetting setting) {
        owner.applySetting(setting, ChartUpdateMode.DEFAULT);
    }
}
