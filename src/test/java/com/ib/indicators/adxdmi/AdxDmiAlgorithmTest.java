/*
 * Runs an ADX/DMI indicator and its neighbours on hand-built data and checks the numbers they
 * produce. trend builds a steady one-point-per-bar move, settings holds the two averaging periods,
 * and run feeds both to the algorithm through AlgorithmControl with three output lines, whose last
 * values last reads back. The other tests check that the EMA is seeded with a simple average, that
 * the settings panel falls back to 9 and forms indicator names, and how money flow volume is
 * weighed. Double.MAX_VALUE marks a point that has no value.
 */
package com.ib.indicators.adxdmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JTextField;

import org.junit.Test;

import chart.settings.IndicatorSettings;
import com.ib.indicators.accumulation.MoneyFlowVolume;
import com.ib.indicators.ema.EmaAlgorithm;
import com.ib.support.indicator.IDialogAdjuster;
import com.ib.support.indicator.IInputSeries;
import com.ib.support.indicator.IOutputSeries;
import jutils.AlgorithmControl;
import solleza.calculators.BarAdapter;
import solleza.calculators.LineAdapter;
import solleza.data.HighLowDataSeries;
import solleza.freechartbridge.ChartSeries;

public class AdxDmiAlgorithmTest {
    /**
     * The value the tests expect at points with no value: the DI point of the first bar, the EMA
     * points before its seed, and a bar whose high equals its low.
     */
    static final double MAX = Double.MAX_VALUE;

    /** Bars i = 0..n-1 with high i+1, low i, close i+0.5 (or falling when down). */
    static BarAdapter trend(int n, boolean down) {
        HighLowDataSeries s = new HighLowDataSeries("T");
        for (int i = 0; i < n; i++) {
            // Rising bars have low i; falling bars have low 100 - i. In both cases consecutive
            // highs and lows move by exactly 1.
            double low = down ? 100 - i : i;
            // Bars are one minute (60000 ms) apart, so the second bar is stamped 60000, the time
            // the first DI point is expected at.
            s.addBar(i * 60000L, low + 0.5, low + 1, low, low + 0.5, 10, low + 0.5);
        }
        return new BarAdapter(s, null, BarAdapter.SOURCE_DEFAULT);
    }

    /**
     * The same two keys are read back by the panel test, after it writes 9 into both.
     */
    static IndicatorSettings settings(int di, int adx) {
        IndicatorSettings s = new IndicatorSettings("ADX/DMI");
        s.put("avgBarsInDI", di);
        s.put("avgBarsInADX", adx);
        return s;
    }

    static ChartSeries[] run(IInputSeries bars, IndicatorSettings settings) {
        // The output order DI+, DI-, ADX is the order passed to init, and the tests index out by
        // it.
        ChartSeries[] out = { new ChartSeries("DI+"), new ChartSeries("DI-"), new ChartSeries("ADX") };
        AdxDmiAlgorithm adx = new AdxDmiAlgorithm();
        adx.init(settings, new IInputSeries[] {bars}, new IOutputSeries[] {new LineAdapter(out[0]), new LineAdapter(out[1]), new LineAdapter(out[2])});
        // The outputs are read as soon as start returns, and the reply callback does nothing.
        AlgorithmControl.start(adx, new jutils.ReplyCounter(1, new com.ib.support.indicator.IAlgorithmReplyInt() {
            public void processAlgorithmReply(int code) { }
        }));
        return out;
    }

    static double last(ChartSeries s) {
        return s.getYValue(s.getItemCount() - 1);
    }

    @Test
    public void aSteadyRiseGivesDiPlusOverTrueRangeNoDiMinusAndFullAdx() {
        ChartSeries[] out = run(trend(40, false), settings(3, 4));
        // +DM 1 a bar, true range 1.5 (high to previous close), so DI+ = 100 / 1.5
        assertEquals(100 / 1.5, last(out[0]), 1e-9);
        assertEquals(0, last(out[1]), 1e-9);
        // DI- is 0 on every bar, so each bar's directional index is 100 * |DI+ - DI-| / (DI+ +
        // DI-) = 100. Their average is therefore 100 too.
        assertEquals(100, last(out[2]), 1e-9);
        // The DI series still holds an item at the second bar's time, but its value is MAX.
        assertEquals("the first bar has no movement, so DI starts at the second", 60000, out[0].getTimeMillis(0));
        assertEquals(MAX, out[0].getYValue(0), 0);
        assertEquals(40, out[2].getItemCount());
        // Mirror case: the low falls by 1 (-DM 1), and the previous close 101.5 - i minus the low
        // 100 - i is a true range of 1.5.
        ChartSeries[] down = run(trend(40, true), settings(3, 4));
        assertEquals(0, last(down[0]), 1e-9);
        assertEquals(100 / 1.5, last(down[1]), 1e-9);
    }

    @Test
    public void emaIsSeededWithTheSimpleAverage() {
        ChartSeries in = new ChartSeries("in"), out = new ChartSeries("out");
        for (int i = 1; i <= 5; i++) in.addValue(new java.util.Date(i * 1000L), i);
        EmaAlgorithm ema = new EmaAlgorithm();
        ema.setup(new LineAdapter(out), new LineAdapter(in), 3);
        // Worked values for period 3 on inputs 1..5: the seed at index 2 is (1+2+3)/3 = 2. With
        // alpha 2/(3+1) = 0.5 the next values are 0.5*4 + 0.5*2 = 3 and 0.5*5 + 0.5*3 = 4. The
        // lookback is period - 1 = 2.
        for (int i = 0; i < 5; i++) ema.calculateValue(i);
        assertEquals(MAX, out.getYValue(1), 0);
        assertEquals(2, out.getYValue(2), 1e-9);
        assertEquals(3, out.getYValue(3), 1e-9);
        assertEquals(4, out.getYValue(4), 1e-9);
        assertEquals(2, ema.getLookback());
    }

    @Test
    public void panelHidesThePriceAndFallsBackToNineOnlyWhenNoErrorIsShown() {
        final boolean[] priceVisible = { true };
        IDialogAdjuster dlg = new IDialogAdjuster() {
            public void setInputPriceVisible(boolean visible) { priceVisible[0] = visible; }
        };
        AdxDmiPanel panel = new AdxDmiPanel();
        panel.configureUIFromDefauls(dlg);
        assertFalse(priceVisible[0]);
        IndicatorSettings s = settings(1, 1);
        ((JTextField) panel.getComponent(3)).setText("abc");
        assertTrue(panel.updateSettingsFromUI(s, false));
        assertEquals(9, s.getInt("avgBarsInADX"));
        assertEquals(9, s.getInt("avgBarsInDI"));
        ((JTextField) panel.getComponent(1)).setText("0");
        assertFalse("a period of 0 bars", panel.updateSettingsFromUI(s, false));
        AdxDmiIndicator indicator = new AdxDmiIndicator();
        // Names take the stored periods, DI first and then ADX, followed by the input name.
        assertEquals("ADX/DMI(9, 9) Close", indicator.getActiveName("Close", s));
        assertEquals("DI-(9) Close", indicator.getOutputNames("Close", s)[1]);
    }

    @Test
    public void moneyFlowVolumeWeighsVolumeByWhereTheCloseLies() {
        HighLowDataSeries s = new HighLowDataSeries("M");
        // Worked value: close 13 in the range 10..14 gives ((13-10) - (14-13)) / (14-10) = 0.5,
        // and 0.5 * volume 100 = 50.
        s.addBar(0, 11, 14, 10, 13, 100, 12);
        // A bar with high equal to low has a zero range, so the test expects MAX instead of a
        // number.
        s.addBar(60000, 10, 10, 10, 10, 100, 10);
        BarAdapter bars = new BarAdapter(s, null, BarAdapter.SOURCE_DEFAULT);
        assertEquals(50, MoneyFlowVolume.getMoneyFlowVolume(bars, 0), 1e-9);
        assertEquals(MAX, MoneyFlowVolume.getMoneyFlowVolume(bars, 1), 0);
    }
}
