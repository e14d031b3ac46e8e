/*
 * Checks that ChartRequestSource, built from chart settings, resolves each graph's contract to the
 * session's quote object. The main graph gives the quote provider and comes first in getQuotes,
 * and each added graph follows. containsConid matches a contract id only exactly. Settings with no
 * graphs yield no quotes and match no id.
 */
package com.ib.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import jclient.SecurityQuote;
import jclient.TraderSession;
import jsetting.chart.ChartWindowSetting;
import jsetting.chart.GraphKey;
import jsetting.chart.TwsChartSettings;
import jsetting.chart.TwsGraphSettings;
import solleza.data.PeriodUnit;
import solleza.settings.TimePeriod;

public class ChartRequestSourceTest {
    @Test
    public void aChartsContractsAreItsQuotes() {
        TraderSession session = new TraderSession();
        // The quotes are fetched before the source exists, so the assertSame checks show the
        // source returns these same objects.
        SecurityQuote aapl = session.getQuoteManager().getQuote(265598, "AAPL", "SMART");
        SecurityQuote ibm = session.getQuoteManager().getQuote(8314, "IBM", "SMART");
        TwsChartSettings chart = ChartWindowSetting.forContract(1, 265598, "AAPL", 60, 1).getChartSettings();
        chart.addGraph(new GraphKey("IBM"), new TwsGraphSettings("8314", "IBM", 60, new TimePeriod(1, PeriodUnit.DAY)));
        ChartRequestSource source = new ChartRequestSource(chart);
        assertSame(aapl, source.getQuoteProvider().getQuote());
        assertEquals(2, source.getQuotes().size());
        assertSame(ibm, source.getQuotes().get(1));
        assertTrue(source.containsConid(8314));
        // 831 is a prefix of 8314 and must not match; a partial match fails.
        assertFalse(source.containsConid(831));
        assertFalse(new ChartRequestSource(new TwsChartSettings()).containsConid(8314));
        assertEquals(0, new ChartRequestSource(new TwsChartSettings()).getQuotes().size());
    }
}
