package com.ib.chart;

import com.ib.support.indicator.IAlgorithmReplyInt;

/** Tells the chart window that its indicators have been computed. */
class IndicatorStartReply implements IAlgorithmReplyInt {
    final ChartWindow owner;

    IndicatorStartReply(ChartWindow owner) {
        this.owner = owner;
    }

    public void processAlgorithmReply(int code) {
        owner.onIndicatorsReady(code);
    }
}
