/*
 * Exposes the graphs of one TwsChartSettings as a contract source. It can test whether a contract
 * id is charted, list the quotes of all charted contracts, and provide a QuoteProvider for the
 * main graph. Quotes come from the session's quote manager, keyed by each graph's conid string
 * turned into an int. The constructor stores the given settings reference, and every method reads
 * it at call time.
 */
package com.ib.chart;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jclient.TraderSession;

import jsetting.chart.GraphKey;
import jsetting.chart.TwsChartSettings;
import jsetting.chart.TwsGraphSettings;

import jutils.ComboUtils;

import trader.common.ContractSource;
import trader.common.QuoteProvider;

public class ChartRequestSource implements ContractSource {
    private final TwsChartSettings settings;
    /**
     * Built during field initialization, before the constructor has assigned settings. This works
     * because the provider only keeps the reference and reads the settings when getQuote is
     * called.
     */
    private final QuoteProvider quoteProvider = new MainGraphQuoteProvider(this);

    @Override
    public QuoteProvider getQuoteProvider() {
        return quoteProvider;
    }

    public ChartRequestSource(TwsChartSettings settings) {
        this.settings = settings;
    }

    /**
     * True when some graph's conid is the decimal text of the given one: 12345 matches "12345" but
     * not "012345". Empty settings give false.
     */
    public boolean containsConid(int conid) {
        boolean guard = ChartWindow.flowGuard;
        if (!guard) {
            if (settings.isEmpty()) {
                return false;
            }
        }
        Iterator iterator = settings.graphKeys();
        while (true) {
            boolean hasNext = iterator.hasNext();
            if (!guard) {
                if (!hasNext) {
                    return false;
                }
                GraphKey key = (GraphKey) iterator.next();
                TwsGraphSettings graph = settings.getGraph(key);
                String graphConid = graph.getConid();
                // The comparison is on strings, unlike getQuotes, which parses the conid as a
                // number.
                boolean match = ComboUtils.safeEquals(graphConid, String.valueOf(conid));
                if (guard) return match;
                if (!guard && match) {
                    return true;
                }
            }
            if (guard) return false;
        }
    }

    /**
     * Returns a new list with one quote per graph, in the order of settings.graphKeys(); empty
     * settings give an empty list. Integer.parseInt throws NumberFormatException on a conid that
     * is not a decimal int, which aborts the whole call.
     */
    public List getQuotes() {
        boolean guard = ChartWindow.flowGuard;
        List contracts = new ArrayList<>();
        if (!guard) {
            if (settings.isEmpty()) {
                return contracts;
            }
        }
        Iterator iterator = settings.graphKeys();
        while (true) {
            boolean hasNext = iterator.hasNext();
            if (!guard) {
                if (!hasNext) {
                    return contracts;
                }
                GraphKey key = (GraphKey) iterator.next();
                TwsGraphSettings graph = settings.getGraph(key);
                if (guard) return contracts;
                // Parsing accepts "012345" as 12345, even though containsConid(12345) would not
                // match that same text.
                int conid = Integer.parseInt(graph.getConid());
                contracts.add(TraderSession.getInstance().getQuoteManager().getQuote(conid));
            }
            if (guard) return contracts;
        }
    }

    /**
     * Package accessor that lets MainGraphQuoteProvider read the settings.
     */
    static TwsChartSettings getSettings(ChartRequestSource source) {
        return source.settings;
    }
}
