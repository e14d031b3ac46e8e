package com.ib.chart.data;

import feature.lh.TradingHours;
import feature.lh.TradingHoursListener;

/** Takes a chart's trading hours (the default hours when there are none) and lets a waiting extension go on. */
class TradingHoursCallback implements TradingHoursListener {
    final ZoomableChartData owner;

    TradingHoursCallback(ZoomableChartData owner) {
        this.owner = owner;
    }

    public void onHours(TradingHours response) {
        if (ZoomableChartData.isDisposed(owner)) return;
        ZoomableChartData.storeHoursResponse(owner, response);
        ZoomableChartData.storeTradingHours(owner, response == null ? ZoomableChartData.defaultTradingHours()
                : ZoomableChartData.collectTradingHours(owner, response));
        if (ZoomableChartData.pendingExtensionOf(owner).getAndSet(false)) ZoomableChartData.updateDomainSettingsOf(owner);
    }
}
