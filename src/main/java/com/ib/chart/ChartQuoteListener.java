package com.ib.chart;

import jclient.QuoteListener;
import jclient.QuoteUpdate;

/** Passes each last price of the chart's contract to the chart window. */
class ChartQuoteListener implements QuoteListener {
    final ChartWindow owner;

    ChartQuoteListener(ChartWindow owner) {
        this.owner = owner;
    }

    public void onQuote(QuoteUpdate update) {
        if (update.hasLast()) owner.onLastPrice(update.getLastPrice(), System.currentTimeMillis());
    }
}
