/*
 * Provides the quote of the chart's main graph. It reads the owner's settings on every call, so it
 * follows changes to the main graph. It returns null when there is no main graph, and it converts
 * the conid with NumberUtils.toInt instead of Integer.parseInt.
 */
package com.ib.chart;

import jclient.SecurityQuote;
import jclient.TraderSession;

import jsetting.chart.TwsGraphSettings;

import jutils.NumberUtils;

import trader.common.QuoteProvider;

class MainGraphQuoteProvider implements QuoteProvider {
    final ChartRequestSource owner;

    MainGraphQuoteProvider(ChartRequestSource owner) {
        this.owner = owner;
    }

    @Override
    public SecurityQuote getQuote() {
        TwsGraphSettings graph = ChartRequestSource.getSettings(owner).getMainGraph();
        if (graph != null) {
            return TraderSession.getInstance().getQuoteManager().getQuote(NumberUtils.toInt(graph.getConid()));
        } else {
            return null;
        }
    }
}
