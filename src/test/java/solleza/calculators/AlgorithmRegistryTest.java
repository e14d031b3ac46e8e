/*
 * Tests AlgorithmRegistry and the chart adapters directly, without the running client. Algorithms
 * are registered under a group and a name. Starting a group runs them into their output series,
 * stopping the group empties those series, and every start or stop answers through an
 * IAlgorithmReplyInt. External algorithms get updates routed by their id, but only while they are
 * registered. The adapter tests check which bar field each source reads and how combo legs apply a
 * signed weight to quotes.
 */
package solleza.calculators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import com.ib.indicators.ema.EmaAlgorithm;
import com.ib.support.indicator.IAlgorithmReplyInt;
import com.ib.support.indicator.IInputSeries;
import com.ib.support.indicator.IOutputSeries;
import elrelin.Contract;
import jclient.MarketDataHolder;
import jclient.SecurityQuote;
import jhmds.ExternalAlgorithm;
import solleza.data.HighLowDataSeries;
import solleza.data.HighLowDataSeriesBidAsk;
import solleza.data.OhlcBar;
import solleza.freechartbridge.ChartSeries;

public class AlgorithmRegistryTest {
    /**
     * Collects each code passed to processAlgorithmReply, in the order received.
     */
    final List replies = new ArrayList();
    final IAlgorithmReplyInt reply = new IAlgorithmReplyInt() {
        public void processAlgorithmReply(int code) { replies.add(new Integer(code)); }
    };

    /**
     * Builds n points where point i sits at i seconds with value i; for example, line(3) holds 0,
     * 1 and 2 at 0 s, 1 s and 2 s.
     */
    static ChartSeries line(int n) {
        ChartSeries s = new ChartSeries("in");
        for (int i = 0; i < n; i++) s.addValue(new Date(i * 1000L), i);
        return s;
    }

    @Test
    public void groupsStartAndStopTheirAlgorithmsAndUnknownOnesAnswerAtOnce() {
        AlgorithmRegistry registry = new AlgorithmRegistry();
        ChartSeries a = new ChartSeries("a"), b = new ChartSeries("b");
        EmaAlgorithm ema1 = new EmaAlgorithm(), ema2 = new EmaAlgorithm();
        // ema1 writes into a from a 6-point input with period 2, and ema2 writes into b from a
        // 4-point input with period 3.
        ema1.setup(new LineAdapter(a), new LineAdapter(line(6)), 2);
        ema2.setup(new LineAdapter(b), new LineAdapter(line(4)), 3);
        registry.add("AAPL", "EMA(2)", ema1);
        registry.add("AAPL", "EMA(3)", ema2);
        registry.startGroup("AAPL", reply);
        // After the start, each output holds one point per input point.
        assertEquals(6, a.getItemCount());
        assertEquals(4, b.getItemCount());
        registry.stopGroup("AAPL", reply);
        assertEquals(0, a.getItemCount());
        registry.startGroup("MSFT", reply);
        // The two 0 codes come from starting and stopping AAPL; MSFT has no group, so it answers
        // -1 at once.
        assertEquals("[0, 0, -1]", replies.toString());
        try {
            registry.get("AAPL", "EMA(9)");
            fail("unknown name");
        } catch (IllegalArgumentException e) {
            assertEquals("No Algorithm can be found with the given Name: EMA(9)", e.getMessage());
        }
    }

    @Test
    public void updatesReachExternalAlgorithmsWhileTheyAreRegistered() {
        AlgorithmRegistry registry = new AlgorithmRegistry();
        ChartSeries out = new ChartSeries("ext");
        // The id 77 is the key that deliverUpdate routes by.
        ExternalAlgorithm ext = new ExternalAlgorithm(77);
        ext.init(null, new IInputSeries[] {new LineAdapter(line(3))}, new IOutputSeries[] {new LineAdapter(out)});
        registry.add("IBM", "ext", ext);
        registry.deliverUpdate(77, 0, 5000L, 12.5, 0);
        // An update for id 78 must not reach this algorithm.
        registry.deliverUpdate(78, 0, 6000L, 1, 0);
        assertEquals(1, out.getItemCount());
        assertEquals(12.5, out.getYValue(0), 0);
        registry.remove("IBM", "ext");
        registry.deliverUpdate(77, 0, 7000L, 13, 1);
        assertEquals(1, out.getItemCount());
        // The algorithm is registered again and then removed through removeGroup, and after that
        // through clear; the updates sent after either removal must not land.
        registry.add("IBM", "ext", ext);
        registry.removeGroup("IBM");
        registry.deliverUpdate(77, 0, 7000L, 13, 1);
        registry.add("MSFT", "ext", ext);
        registry.clear();
        registry.deliverUpdate(77, 0, 8000L, 14, 1);
        assertEquals("no update after removeGroup or clear", 1, out.getItemCount());
    }

    @Test
    public void adaptersReadTheFieldTheirSourceNames() {
        HighLowDataSeries s = new HighLowDataSeries("S");
        s.addBar(0, 9, 12, 6, 10, 500, 9.5);
        assertEquals(10, new BarAdapter(s, null, BarAdapter.SOURCE_CLOSE).getValue(0), 0);
        assertEquals(9.5, new BarAdapter(s, null, BarAdapter.SOURCE_WAP).getValue(0), 0);
        // Typical price is (high + low + close) / 3, here (12 + 6 + 10) / 3 = 28 / 3.
        assertEquals(28 / 3.0, new BarAdapter(s, null, BarAdapter.SOURCE_TYPICAL).getValue(0), 1e-9);
        // Index 1 lies past the single bar, so the adapter returns Double.MAX_VALUE.
        assertEquals(Double.MAX_VALUE, new BarAdapter(s, null, BarAdapter.SOURCE_CLOSE).getValue(1), 0);
        ChartSeries out = new ChartSeries("o");
        // Adds a point with value 3 and volume 700.
        out.setValue(new Date(0), new Double(3), 700, false);
        IndicatorSeries indicator = new IndicatorSeries(new IOutputSeries[] {new LineAdapter(out)}, null, null);
        assertEquals(700, indicator.getVolume(0), 0);
        assertEquals(3, indicator.getValue(0), 0);
    }

    @Test
    public void legWeightsCarryTheSideAndTheRoundedMultiplier() {
        Contract c = new Contract();
        c.conid = 495512551;
        c.symbol = "ES";
        c.multiplier = "2.5";
        MarketDataHolder es = new MarketDataHolder(new SecurityQuote(c));
        ChartSeries bid = new ChartSeries("bid"), ask = new ChartSeries("ask");
        ChartComboLeg buy = new ChartComboLeg(es, 1, 3, '1', bid, ask, true);
        // The buy leg built with ratio 1 has weight +1, while the sell leg below, built with 2,
        // has weight -2.
        assertEquals(1.0, buy.getWeight(), 0);
        HighLowDataSeriesBidAsk quotes = new HighLowDataSeriesBidAsk("ES");
        // Bid 10, ask 11, bid size 100 and ask size 200, at 5000 ms.
        quotes.addBar(10, 11, 100, 200, new Date(5000), null, null, false, 1, -1, 0, true, false);
        BidAskComboLeg sell = new BidAskComboLeg(es, 2, 1, '2', quotes, false);
        assertEquals(-2, sell.getWeight(), 0);
        OhlcBar bar = (OhlcBar) sell.getHistoricalBar(5000);
        // The bid of 10 times the weight of -2 gives -20.
        assertEquals(-20, bar.getBid(), 0);
        // -400 equals the ask size 200 times -2, matching the message that sizes swap sides for a
        // negative weight.
        assertEquals("sizes swap for a negative weight", -400, bar.getBidSize(), 0);
        // There is no bar at 6000 ms, so the bid is Double.MAX_VALUE.
        assertEquals(Double.MAX_VALUE, ((OhlcBar) sell.getHistoricalBar(6000)).getBid(), 0);
        LinePoint none = (LinePoint) buy.getLiveBar(7000);
        assertEquals(Double.MAX_VALUE, none.getBid(), 0);
        // The live bar at 7000 ms has no quote, yet one point is still added to the bid series to
        // keep its time.
        assertEquals("an empty point keeps the time", 1, bid.getItemCount());
    }
}
