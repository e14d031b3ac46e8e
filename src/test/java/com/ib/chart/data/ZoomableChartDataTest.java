/*
 * Tests ZoomableChartData in a running client, either inside real chart windows or built directly
 * over bars the test supplies. Window tests open a chart through ChartWindowManager and then poll
 * on the event thread until the bars have the requested size and the time domain has its initial
 * range with no pending extension. Every access to chart objects goes through onEdt. The direct
 * tests call onActivate, onUpdate, onTimeAdvanced, onResume and onGraphChanged in a fixed order.
 * They check placeholder gaps and the switch between timelines when the bar size changes. Settings
 * are kept in a fresh temporary directory.
 */
package com.ib.chart.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import javax.swing.JToolBar;


import org.jfree.data.Range;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import chart.settings.ChartWindowManager;
import com.ib.chart.ChartWindow;
import com.ib.chart.charting.axis.DomainAxis;
import com.ib.chart.charting.axis.RangeAxis;
import com.ib.chart.charting.gui.ChartTimeline;
import com.ib.support.indicator.AxisRange;
import elrelin.Contract;
import feature.lh.TradingHours;
import feature.lh.TradingHoursListener;
import jclient.ClientApp;
import jclient.RunningApp;
import jclient.SecurityQuote;
import jclient.TraderSession;
import jsetting.chart.ChartWindowSetting;
import jsetting.chart.GraphKey;
import jsetting.chart.TwsChartSettings;
import jsetting.chart.TwsGraphSettings;
import jtoolbar.ToolbarButton;
import solleza.ChartContext;
import solleza.ChartDataSource;
import solleza.data.HighLowDataSeries;
import solleza.data.PeriodUnit;
import solleza.freechartbridge.PlaceholderSeries;
import solleza.settings.TimePeriod;

/** The chart's time domain: zoom, scrolling back into older history, trading-hours timelines and gap placeholders. */
public class ZoomableChartDataTest {
    /**
     * Millisecond lengths used for all time arithmetic below.
     */
    static final long HOUR = 3600000L, DAY = 24 * HOUR;
    static RunningApp running;
    static ClientApp app;

    @BeforeClass
    public static void start() throws Exception {
        // createTempFile followed by delete yields a unique path that does not exist yet. It is
        // set as settings.dir before the RunningApp is built.
        File dir = File.createTempFile("zoom", "");
        dir.delete();
        System.setProperty("settings.dir", dir.getPath());
        running = new RunningApp();
        app = running.app;
    }

    @AfterClass
    public static void stop() throws Exception {
        // Chart windows are closed on the event thread before the app stops.
        onEdt(new Callable() {
            public Object call() { ChartWindowManager.closeAll(); return null; }
        });
        running.stop();
    }

    static Object onEdt(Callable task) throws Exception {
        return RunningApp.onEdt(task);
    }

    /** Waits up to 15 s for the condition, checked on the event thread */
    static void await(String what, Callable condition) throws Exception {
        // 150 checks, 100 ms apart, give about 15 s. Each check runs on the event thread, and a
        // timeout throws an AssertionError carrying the text given.
        for (int i = 0; i < 150; i++) {
            if (((Boolean) onEdt(condition)).booleanValue()) return;
            Thread.sleep(100);
        }
        throw new AssertionError(what);
    }

    /** Opens a chart window of 5-minute bars over 5 days and waits until its time domain has its initial range and hours */
    static ChartWindow open(int conid, String symbol, boolean tradingHoursOnly) throws Exception {
        // Derives the window index from the conid: AAPL gives 900 + 12 = 912, MSFT 908 and IBM
        // 969. These are distinct, and none clashes with the 990 and 991 used explicitly.
        return open(900 + conid % 97, conid, symbol, tradingHoursOnly, 300, 5);
    }

    static ChartWindow open(final int index, final int conid, final String symbol, final boolean tradingHoursOnly, int seconds, int days) throws Exception {
        // The settings are built with index 0; the window's own index is passed separately through
        // ChartWindowSetting.
        final TwsChartSettings chart = ChartWindowSetting.forContract(0, conid, symbol, seconds, days).getChartSettings();
        chart.setTradingHoursOnly(tradingHoursOnly);
        final ChartWindow w = (ChartWindow) onEdt(new Callable() {
            public Object call() { return ChartWindowManager.createChartWindow(TraderSession.getInstance(), new ChartWindowSetting(index, chart)); }
        });
        awaitReady(w, seconds, days);
        return w;
    }

    /** Waits until the window has bars of the size over the days, and its time domain has its initial range and hours */
    static void awaitReady(final ChartWindow w, final int seconds, final int days) throws Exception {
        await("time domain ready", new Callable() {
            public Object call() {
                ZoomableChartData d = w.getTimeDomain();
                HighLowDataSeries bars = w.getBars();
                // Ready means more than one bar, the first two exactly one bar size apart, and the
                // first bar no older than the period plus one bar. For 300 s over 5 days that is a
                // 300000 ms step and a first bar at or after now minus 5 days minus 300000 ms. The
                // initial range must also be set and no extension pending.
                return Boolean.valueOf(bars != null && bars.getItemCount() > 1 && bars.getTimeValue(1).longValue() - bars.getTimeValue(0).longValue() == seconds * 1000L
                        && bars.getTimeValue(0).longValue() >= System.currentTimeMillis() - days * DAY - seconds * 1000L
                        && d.getInitialRange() != null && !ZoomableChartData.pendingExtensionOf(d).get());
            }
        });
    }

    /**
     * Calls the wheel handler directly with a unit-scroll event at (10, 10) on the chart panel.
     * With Ctrl, -1 zooms in and +1 undoes it; without Ctrl, -1 scrolls back into older time.
     */
    static void wheel(ChartWindow w, boolean ctrl, int rotation) {
        w.getTimeDomain().getMouseHandler().mouseWheelMoved(new MouseWheelEvent(w.getChartPanel(), MouseEvent.MOUSE_WHEEL, 0,
                ctrl ? InputEvent.CTRL_DOWN_MASK : 0, 10, 10, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, rotation));
    }

    @Test
    public void theChartShowsItsDomainAndZooms() throws Exception {
        final ChartWindow w = open(265598, "AAPL", false);
        onEdt(new Callable() {
            public Object call() {
                ZoomableChartData d = w.getTimeDomain();
                HighLowDataSeries bars = w.getBars();
                // The initial range spans every bar, and the available range contains the first
                // bar.
                Range shown = d.getDomainAxis().getRange();
                assertTrue(shown.getLowerBound() <= bars.getTimeValue(0).longValue());
                assertTrue(shown.getUpperBound() >= bars.getTimeValue(bars.getItemCount() - 1).longValue());
                assertTrue(d.getAvailableRange().contains(bars.getTimeValue(0).longValue()));
                wheel(w, true, -1);
                Range zoomed = d.getDomainAxis().getRange();
                // One Ctrl step halves the shown length around the same centre, within 2 ms. The
                // opposite step restores the exact range.
                assertEquals(shown.getLength() / 2, zoomed.getLength(), 2);
                assertEquals(shown.getCentralValue(), zoomed.getCentralValue(), 2);
                wheel(w, true, 1);
                assertEquals(shown, d.getDomainAxis().getRange());
                // the toolbar's Zoom clears the zoom history: the next tick shows the whole domain again
                wheel(w, true, -1);
                d.clearState();
                // After clearState, the next tick brings the lower bound back to the initial one.
                // A tick an hour ahead must push the upper bound to at least that time.
                d.onTimeAdvanced(System.currentTimeMillis());
                assertEquals(shown.getLowerBound(), d.getDomainAxis().getLowerBound(), 0);
                long later = System.currentTimeMillis() + HOUR;
                d.onTimeAdvanced(later);
                assertTrue("a live chart's domain reaches the time", d.getDomainAxis().getUpperBound() >= later);
                // the price axis zooms by levels
                RangeAxis prices = (RangeAxis) ((org.jfree.chart.plot.XYPlot) ((org.jfree.chart.plot.CombinedDomainXYPlot) w.getChartPanel().getChart().getPlot()).getSubplots().get(0)).getRangeAxis();
                Range all = prices.getRange();
                // Level 1 halves the price range. Two zoomOuts from level 1 end at level 0, not
                // -1, with auto-range back on.
                d.getZoomController().zoomIn();
                assertEquals(1, d.getZoomController().getZoomLevel());
                assertEquals(all.getLength() * 0.5, prices.getRange().getLength(), 1e-6);
                d.getZoomController().zoomOut();
                d.getZoomController().zoomOut();
                assertEquals(0, d.getZoomController().getZoomLevel());
                assertTrue(prices.isAutoRange());
                return null;
            }
        });
    }

    /** Clicks the chart toolbar's button whose text starts so, and waits for the bars and time domain of the new setting */
    static void click(final ChartWindow w, final String button, int seconds, int days) throws Exception {
        onEdt(new Callable() {
            public Object call() {
                // The toolbar is taken from the NORTH slot of the content pane's BorderLayout.
                // Every ToolbarButton whose text starts with the prefix is clicked.
                JToolBar bar = (JToolBar) ((BorderLayout) w.getContentPane().getLayout()).getLayoutComponent(BorderLayout.NORTH);
                for (int i = 0; i < bar.getComponentCount(); i++) {
                    if (bar.getComponent(i) instanceof ToolbarButton && ((ToolbarButton) bar.getComponent(i)).getButton().getText().startsWith(button))
                        ((ToolbarButton) bar.getComponent(i)).getButton().doClick();
                }
                return null;
            }
        });
        awaitReady(w, seconds, days);
        onEdt(new Callable() {
            public Object call() {
                // After the change, the domain axis must use the time domain's primary chart as
                // its timeline.
                assertSame("the timeline of the new bars", w.getTimeDomain().getPrimaryChart(), w.getTimeDomain().getDomainAxis().getTimeline());
                return null;
            }
        });
    }

    @Test
    public void aChartChangedInBarSizeAndPeriodShowsAsOneOpenedAtThem() throws Exception {
        // One window is opened directly at 60-second bars over 1 day. The other starts at 3600 s
        // over 20 days and is driven to the same setting through clicks that pass through 86400 s
        // and 60 s over 20 days.
        final ChartWindow direct = open(990, 265598, "AAPL", false, 60, 1);
        final ChartWindow changed = open(991, 265598, "AAPL", false, 3600, 20);
        click(changed, "Bar", 86400, 20);
        click(changed, "Bar", 60, 20);
        click(changed, "Period", 60, 1);
        onEdt(new Callable() {
            public Object call() {
                assertEquals("AAPL 60s, 1 D", changed.getTitle());
                Range shown = direct.getTimeDomain().getDomainAxis().getRange(), after = changed.getTimeDomain().getDomainAxis().getRange();
                // The two windows' bounds must agree within one minute, the size of one bar.
                assertEquals(shown.getLowerBound(), after.getLowerBound(), 60000);
                assertEquals(shown.getUpperBound(), after.getUpperBound(), 60000);
                // Equal placeholder counts show that the earlier bar sizes and periods left no gap
                // placeholders behind.
                assertEquals("no gaps of the earlier settings", direct.getTimeDomain().getChartModel().getPlaceholderSeries().getSeries(0).getItemCount(),
                        changed.getTimeDomain().getChartModel().getPlaceholderSeries().getSeries(0).getItemCount());
                return null;
            }
        });
    }

    @Test
    public void scrollingBackLoadsOlderBars() throws Exception {
        final ChartWindow w = open(272093, "MSFT", false);
        final long first = ((Long) onEdt(new Callable() {
            public Object call() {
                // Scrolls back up to 40 steps, until at least two domain extensions exist. The
                // available range must reach further back at once, while the older bars arrive
                // later and are awaited.
                long start = Math.round(w.getTimeDomain().getAvailableRange().getLowerBound());
                for (int i = 0; i < 40 && w.getTimeDomain().getDomainExtensions().getExtensions().size() < 2; i++) wheel(w, false, -1);
                assertTrue(w.getTimeDomain().getAvailableRange().getLowerBound() < start);
                return w.getBars().getTimeValue(0);
            }
        })).longValue();
        await("older bars", new Callable() {
            public Object call() { return Boolean.valueOf(w.getBars().getTimeValue(0).longValue() < first); }
        });
        onEdt(new Callable() {
            public Object call() {
                HighLowDataSeries bars = w.getBars();
                // The first bar may start at most one 5-minute bar before the axis, and every pair
                // of neighbours is exactly 300000 ms apart. So the loaded history joins the
                // existing bars with no gap or duplicate.
                assertTrue(bars.getTimeValue(0).longValue() >= Math.round(w.getTimeDomain().getDomainAxis().getLowerBound()) - 300000L);
                for (int i = 1; i < bars.getItemCount(); i++) assertEquals(300000L, bars.getTimeValue(i).longValue() - bars.getTimeValue(i - 1).longValue(), 0);
                return null;
            }
        });
    }

    @Test
    public void aTradingHoursTimelineLeavesOutTheNight() throws Exception {
        final ChartWindow w = open(8314, "IBM", true);
        onEdt(new Callable() {
            public Object call() {
                ChartTimeline line = w.getTimeDomain().getPrimaryChart();
                assertSame(line, w.getTimeDomain().getDomainAxis().getTimeline());
                // Finds the next Tuesday after today in US/Eastern, since do-while advances at
                // least one day. It then takes 20:00 as close and 12:00 as noon.
                Calendar c = new GregorianCalendar(TimeZone.getTimeZone("US/Eastern"));
                do c.add(Calendar.DAY_OF_MONTH, 1); while (c.get(Calendar.DAY_OF_WEEK) != Calendar.TUESDAY);
                c.set(Calendar.HOUR_OF_DAY, 20);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                // Noon is inside the timeline and 21:00 is outside. Close and 04:00 next day map
                // to the same value, so the night is collapsed. Noon to 05:00 next day therefore
                // counts 9 h instead of 17 h, and the timeline value of noon converts back to noon
                // exactly.
                long close = c.getTimeInMillis(), noon = close - 8 * HOUR;
                assertTrue(line.containsDomainValue(noon));
                assertFalse(line.containsDomainValue(close + HOUR));
                assertEquals(line.toTimelineValue(close), line.toTimelineValue(close + 8 * HOUR));
                assertEquals("8 h to the close, 1 h after the open", 9 * HOUR, line.toTimelineValue(close + 9 * HOUR) - line.toTimelineValue(noon));
                assertEquals(noon, line.toMillisecond(line.toTimelineValue(noon)));
                // Four days after Tuesday, less 8 h, is Saturday noon, which is not part of the
                // timeline.
                assertFalse(line.containsDomainValue(close + 4 * DAY - 8 * HOUR));
                c.setTimeInMillis(System.currentTimeMillis());
                while (c.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY) c.add(Calendar.DAY_OF_MONTH, 1);
                c.set(Calendar.HOUR_OF_DAY, 12);
                assertTrue("Friday keeps its session", line.containsDomainValue(c.getTimeInMillis()));
                return null;
            }
        });
    }

    @Test
    public void hoursOfAContractTheBackEndLacksComeAsNone() throws Exception {
        // got[0] shows that an answer arrived; got[1] holds the response, which must be null for
        // conid 4242.
        final Object[] got = {null, null};
        onEdt(new Callable() {
            public Object call() {
                Contract c = new Contract();
                c.conid = 4242;
                TraderSession.getInstance().getTradingHoursService().subscribe(new SecurityQuote(c), new TradingHoursListener() {
                    public void onHours(TradingHours response) { got[0] = "answered"; got[1] = response; }
                });
                return null;
            }
        });
        await("answer", new Callable() {
            public Object call() { return Boolean.valueOf(got[0] != null); }
        });
        assertNull(got[1]);
    }

    /** A source of bars kept by the test */
    static class Source implements ChartDataSource {
        final HighLowDataSeries bars = new HighLowDataSeries("X");
        public HighLowDataSeries getBars() { return bars; }
        /**
         * Throws so that any history request from the time domain fails the test; every bar comes
         * from the test itself.
         */
        public void loadHistory(long from, long till) { throw new AssertionError("no history is asked for"); }
        public boolean isLive() { return true; }
        public void redraw() { }
    }

    /**
     * One graph "X" with the given bar size over 1 day. ZoomableChartData is built directly on new
     * axes, outside any window.
     */
    static ZoomableChartData chart(Source source, int barSeconds) {
        TwsChartSettings settings = new TwsChartSettings();
        settings.addGraph(new GraphKey("X"), new TwsGraphSettings("1", "X", barSeconds, new TimePeriod(1, PeriodUnit.DAY)));
        return new ZoomableChartData(new ChartContext(TraderSession.getInstance()), source, settings, new DomainAxis(), new RangeAxis("P"));
    }

    @Test
    public void gapsBeforeTheDataGetFlatPlaceholders() throws Exception {
        onEdt(new Callable() {
            public Object call() {
                // t0 is a whole number of days in milliseconds. One bar sits at t0, followed by
                // nine hourly bars up to t0 + 9 h.
                long t0 = 20454 * DAY;
                Source source = new Source();
                source.bars.addBar(t0, 90, 101, 89, 100, 10, 95);
                for (int i = 1; i < 10; i++) source.bars.addBar(t0 + i * HOUR, 100, 101, 99, 100 + i, 10, 100);
                ZoomableChartData d = chart(source, 3600);
                d.onActivate();
                d.onUpdate();
                d.onTimeAdvanced(t0 + 10 * HOUR);
                // The known range starts 2 days before the first bar, which leaves a 48-hour gap
                // before the data. onResume comes last, and the placeholders are read after it.
                d.getChartModel().setKnownRange(new AxisRange(t0 - 2 * DAY, t0 + 10 * HOUR));
                d.onResume();
                PlaceholderSeries gaps = d.getChartModel().getPlaceholderSeries().getSeries(0);
                // a step of half the data (5 h), from the middle of the two days out, stopping short of the edges
                assertEquals(5 * HOUR, gaps.getGapStep());
                // With a 5 h step from the midpoint at t0 - 24 h, the nine points run from t0 - 44
                // h to t0 - 4 h. The next points, at t0 - 49 h and t0 + 1 h, would fall outside
                // the gap.
                assertEquals(9, gaps.getItemCount());
                for (int i = 0; i < gaps.getItemCount(); i++) {
                    assertEquals("mean of the values at the gap's ends", 95, gaps.getY(i).doubleValue(), 1e-9);
                    assertTrue(gaps.getX(i).longValue() > t0 - 2 * DAY && gaps.getX(i).longValue() < t0);
                }
                return null;
            }
        });
    }

    @Test
    public void aTickAfterTheBarSizeChangedSwitchesTheTimelines() throws Exception {
        onEdt(new Callable() {
            public Object call() {
                Source source = new Source();
                for (int i = 0; i < 5; i++) source.bars.addBar(20450 * DAY + i * DAY, 100, 101, 99, 100, 10, 100);
                ZoomableChartData d = chart(source, 86400);
                d.onActivate();
                ChartTimeline daily = d.getPrimaryChart();
                // A new bar size does not change the primary timeline at once; it takes effect at
                // the next onTimeAdvanced.
                d.onGraphChanged(new GraphKey("X"), "X", new TwsGraphSettings("1", "X", 300, new TimePeriod(1, PeriodUnit.DAY)));
                assertSame("the bar size applies with the tick", daily, d.getPrimaryChart());
                d.onTimeAdvanced(20455 * DAY);
                ChartTimeline intraday = d.getPrimaryChart();
                assertNotSame(daily, intraday);
                // The intraday timeline keeps the daily one's start time.
                assertEquals(daily.getStartTime(), intraday.getStartTime());
                d.onGraphChanged(new GraphKey("X"), "X", new TwsGraphSettings("1", "X", 86400, new TimePeriod(1, PeriodUnit.DAY)));
                d.onTimeAdvanced(20455 * DAY + 1000);
                // Returning to 86400 s and ticking brings back the very same daily timeline
                // object, not an equal copy.
                assertSame(daily, d.getPrimaryChart());
                // Built outside a window, so the test disposes of it itself.
                d.dispose();
                return null;
            }
        });
    }
}
