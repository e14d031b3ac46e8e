package com.ib.chart;

import chart.settings.ChartColorMgr;
import chart.settings.AdjustableChartColor;
import chart.settings.ChartItemIterator;
import chart.settings.IndicatorSettings;
import chart.settings.ToolbarPositionPage;

import com.ib.chart.charting.ChartMarkerState;
import com.ib.chart.charting.ChartTheme;
import com.ib.chart.charting.LightChartTheme;
import com.ib.chart.charting.axis.ChartAxis;
import com.ib.chart.charting.axis.DomainAxis;
import com.ib.chart.charting.axis.RangeAxis;
import com.ib.chart.data.ZoomableChartData;
import com.ib.chart.charting.plot.CombinedPlot;
import com.ib.chart.charting.plot.TwsXYPlot;
import com.ib.chart.gui.ChartToolBar;
import com.ib.indicators.accumulation.MoneyFlowVolume;
import com.ib.indicators.adxdmi.AdxDmiAlgorithm;
import com.ib.indicators.adxdmi.AdxDmiIndicator;
import com.ib.support.indicator.IIndicatorAlgorithm;
import com.ib.support.indicator.IIndicatorPanel;
import com.ib.support.indicator.IInputSeries;
import com.ib.support.indicator.IOutputSeries;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;

import jclient.ChartToolbars;
import jclient.SecurityQuote;
import jclient.TraderSession;
import jclient.TraderWindow;

import jsetting.Settings;
import jsetting.chart.ChartWindowSetting;
import jsetting.chart.GraphKey;
import jsetting.chart.SessionEvent;
import jsetting.chart.TwsChartMarker;
import jsetting.chart.TwsChartSettings;
import jsetting.chart.TwsGraphSettings;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.renderer.xy.CandlestickRenderer;
import org.jfree.chart.renderer.xy.HighLowRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.DefaultOHLCDataset;
import org.jfree.data.xy.OHLCDataItem;
import org.jfree.data.xy.XYSeriesCollection;

import solleza.ChartContext;
import solleza.ChartDataSource;
import solleza.calculators.AlgorithmRegistry;
import solleza.calculators.BarAdapter;
import solleza.calculators.LineAdapter;
import solleza.data.HighLowDataSeries;
import solleza.freechartbridge.ChartSeries;

/**
 * A chart window: the bars of its setting's main contract, asked from the history service, with the
 * ADX/DMI lines (DI+, DI-, ADX) in a panel below, the user's drawings, the last price, and the
 * chart toolbar. It shows once its data is in (restore listeners hear onRestored).
 */
public class ChartWindow extends TraderWindow implements ChartDataSource {
    /** A switch the code reads and nothing sets; false keeps the normal path. */
    public static boolean flowGuard;

    static final String PRICES = "Prices";
    static final String INDICATOR = "ADX/DMI";
    static final int BARS = 0, CANDLES = 1, LINE = 2;

    private ChartWindowSetting setting;
    private final TraderSession session;
    private final List restoreListeners = new ArrayList();
    private final ChartToolBar toolBar = new ChartToolBar();
    private final ChartToolBar lowerToolBar = new ChartToolBar();
    private final ChartActionHandler actionHandler = new ChartActionHandler(this);
    private final ChartColorMgr colors = new ChartColorMgr();
    private final ChartTheme theme = new LightChartTheme();
    private final List markers = new ArrayList();
    private final AlgorithmRegistry algorithms = new AlgorithmRegistry();
    private IndicatorSettings adxSettings = new IndicatorSettings(new AdxDmiIndicator().getShortName());
    private final ChartSeries diPlus = new ChartSeries("DI+");
    private final ChartSeries diMinus = new ChartSeries("DI-");
    private final ChartSeries adx = new ChartSeries("ADX");
    private final DomainAxis timeAxis = new DomainAxis();
    private final RangeAxis priceAxis = new RangeAxis("Price");
    private final CombinedPlot plot = new CombinedPlot(timeAxis);
    private final TwsXYPlot pricePlot = new TwsXYPlot(PRICES, null, priceAxis, null);
    /** The time domain: zoom, scrolling back into older history, trading-hours timelines and gap placeholders */
    private final ZoomableChartData timeDomain;
    private final TwsXYPlot indicatorPlot;
    private final ChartPanel chartPanel;
    private final JLabel status = new JLabel(" ");
    private final ChartQuoteListener quoteListener = new ChartQuoteListener(this);
    private final SessionExitWatcher exitWatcher = new SessionExitWatcher(this);
    private final LineToolListener lineTool = new LineToolListener(this);
    private HighLowDataSeries bars;
    private IIndicatorAlgorithm adxAlgorithm;
    private SecurityQuote quote;
    private TwsChartMarker selectedMarker;
    private double lastPrice = Double.MAX_VALUE;
    private boolean restored;
    /** The setting changed: with the next bars the time domain starts again, as on a first load */
    private boolean settingChanged;
    private String volumeText = " ";
    /** The chart follows the last price; kept apart from the chart settings, which a history request turns into a snapshot */
    private boolean live = true;

    public ChartWindow(ChartWindowSetting setting, TraderSession session, trader.common.WindowHost host) {
        super("Chart");
        this.setting = setting;
        this.session = session;
        adxSettings.put("avgBarsInDI", 9);
        adxSettings.put("avgBarsInADX", 9);
        XYSeriesCollection lines = new XYSeriesCollection();
        lines.addSeries(diPlus);
        lines.addSeries(diMinus);
        lines.addSeries(adx);
        XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer(true, false);
        ChartItemIterator it = colors.seriesColors();
        for (int i = 0; it.hasNext(); i++) renderer.setSeriesPaint(i, ((AdjustableChartColor) it.next()).getPrimary().getColor());
        indicatorPlot = new TwsXYPlot(INDICATOR, lines, new ChartAxis(INDICATOR), renderer);
        setBarStyle(CANDLES);
        plot.add(pricePlot, 3);
        plot.add(indicatorPlot, 1);
        chartPanel = new ChartPanel(new JFreeChart(null, JFreeChart.DEFAULT_TITLE_FONT, plot, true));
        chartPanel.addMouseListener(lineTool);
        chartPanel.getPopupMenu().add(new JMenuItem(INDICATOR + "...")).addActionListener(new IndicatorViewListener(this));
        timeDomain = new ZoomableChartData(new ChartContext(session), this, getSettings(), timeAxis, priceAxis);
        timeDomain.getChartDrawer().install(chartPanel);
        pricePlot.setDataset(1, timeDomain.getChartModel().getPlaceholderSeries());
        pricePlot.setRenderer(1, new XYLineAndShapeRenderer(false, true));
        getContentPane().add(chartPanel, BorderLayout.CENTER);
        ChartResourceLoader.registerBundles();
        setting.addListener(new ChartSettingListener(this));
        if (TraderSession.getMainFrame() != null) TraderSession.getMainFrame().addWindowListener(exitWatcher);
        jhelp.HelpManager.getInstance().registerObject(this, "historicalChartsPage");
        host.add(this);
        setSize(900, 650);
        refreshLayout();
        load();
    }

    public void addRestoreListener(ChartRestoreListener listener) {
        restoreListeners.add(listener);
    }

    public ChartWindowSetting getSetting() {
        return setting;
    }

    public TwsChartSettings getSettings() {
        return setting.getChartSettings();
    }

    public boolean isLinked() {
        return setting.isLinked();
    }

    public boolean hasIndex(int index) {
        return setting.getIndex() == index;
    }

    public HighLowDataSeries getBars() {
        return bars;
    }

    public ZoomableChartData getTimeDomain() {
        return timeDomain;
    }

    /** Asks for the older bars from one time till another; they are added to the bars there are */
    public void loadHistory(long from, long till) {
        HistoryQueryManager.getInstance().requestTimeSeries(getSettings(), getSettings().getMainGraph(), new Date(from), new Date(till), null, new ChartDataReceiver(this, true));
    }

    /** Adds older bars (time to {open, high, low, close, volume, wap}) to the bars there are */
    void addBars(Map older) {
        Map all = new TreeMap(older);
        for (int i = 0; bars != null && i < bars.getItemCount(); i++) {
            all.put(new Long(bars.getTimeValue(i).longValue()), new double[] {bars.getOpenValue(i).doubleValue(), bars.getHighValue(i).doubleValue(),
                    bars.getLowValue(i).doubleValue(), bars.getCloseValue(i).doubleValue(), bars.getVolumeValue(i).doubleValue(), bars.getWapValue(i).doubleValue()});
        }
        showBars(all);
    }

    public ChartSeries[] getIndicatorLines() {
        return new ChartSeries[] {diPlus, diMinus, adx};
    }

    CombinedPlot getPlot() {
        return plot;
    }

    public ChartPanel getChartPanel() {
        return chartPanel;
    }

    /** Asks the history service for the bars of the main graph over its range, and for the volume of the last day */
    void load() {
        TwsGraphSettings graph = getSettings().getMainGraph();
        setTitle(graph.getSymbol() + " " + graph.getBarSeconds() + "s, " + graph.getRange());
        Date till = new Date();
        Date from = new Date(till.getTime() - graph.getRange().getMillis());
        HistoryQueryManager.getInstance().requestTimeSeries(getSettings(), graph, from, till, null, new ChartDataReceiver(this));
        requestVolume();
    }

    /** Asks for the volume of the last day; an answer of the last five minutes comes from the cache */
    void requestVolume() {
        TwsGraphSettings graph = getSettings().getMainGraph();
        Date till = new Date();
        Date dayStart = new Date(till.getTime() - graph.getVolumeRange().getMillis());
        HistoryQueryManager.getInstance().requestVolume(getSettings(), graph, dayStart, till, graph.getConid(), new ChartVolumeReceiver(this));
    }

    /** Takes the bars (time to {open, high, low, close, volume, wap}) and computes the ADX/DMI lines from them */
    void showBars(Map series) {
        TwsGraphSettings graph = getSettings().getMainGraph();
        bars = new HighLowDataSeries(graph.getSymbol());
        for (Iterator it = series.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            double[] b = (double[]) e.getValue();
            bars.addBar(((Long) e.getKey()).longValue(), b[0], b[1], b[2], b[3], b[4], b[5]);
        }
        String group = getSettings().getSymbolKey();
        algorithms.removeGroup(group);
        adxAlgorithm = new AdxDmiAlgorithm();
        adxAlgorithm.init(adxSettings, new IInputSeries[] {new BarAdapter(bars, null, BarAdapter.SOURCE_DEFAULT)},
                new IOutputSeries[] {new LineAdapter(diPlus), new LineAdapter(diMinus), new LineAdapter(adx)});
        algorithms.add(group, adxSettings.describe(), adxAlgorithm);
        if (!getSettings().getOverlays().contains(adxSettings.describe())) getSettings().getOverlays().add(adxSettings.describe());
        algorithms.startGroup(group, new IndicatorStartReply(this));
    }

    /** Shows the view of the chart's ADX/DMI indicator (right-click on the chart) with the values in use */
    void openIndicatorView() {
        new IndicatorDialog(this, new AdxDmiIndicator(), adxSettings).setVisible(true);
    }

    /** Takes the values the view accepts and computes the DI+, DI- and ADX lines with them; false when it refuses one */
    boolean applyIndicator(IIndicatorPanel view) {
        IndicatorSettings entered = new IndicatorSettings(new AdxDmiIndicator().getShortName());
        if (!view.updateSettingsFromUI(entered, true)) return false;
        getSettings().getOverlays().remove(adxSettings.describe());
        adxSettings = entered;
        if (bars != null) addBars(new TreeMap()); // no older bars: the lines are computed again over the bars there are
        return true;
    }

    /** The indicators are computed: draw, subscribe to the last price, and show the window the first time */
    void onIndicatorsReady(int code) {
        if (bars.getItemCount() > 0) lastPrice = bars.getCloseValue(bars.getItemCount() - 1).doubleValue();
        redraw();
        refreshLayout();
        followLastPrice();
        if (settingChanged) timeDomain.clearState();
        if (!restored || settingChanged) timeDomain.onActivate();
        settingChanged = false;
        timeDomain.onUpdate();
        timeDomain.onTimeAdvanced(System.currentTimeMillis());
        timeDomain.onResume();
        if (restored) return;
        restored = true;
        Object[] all = restoreListeners.toArray();
        for (int i = 0; i < all.length; i++) ((ChartRestoreListener) all[i]).onRestored();
    }

    /** While the chart is kept up to date, each last price of its contract updates it */
    private void followLastPrice() {
        if (quote != null || !live) return;
        TwsGraphSettings graph = getSettings().getMainGraph();
        quote = session.getQuoteManager().getQuote(Integer.parseInt(graph.getConid()), graph.getSymbol(), "SMART");
        quote.addQuoteListener(quoteListener, 5);
        session.getQuoteSubscriptions().subscribe(quote);
    }

    void showError(String message) {
        status.setText("No data: " + message);
        if (!isVisible()) setVisible(true);
    }

    void showVolume(long volume, double weightedValue) {
        volumeText = volume == Long.MAX_VALUE ? "No volume" : "Volume " + volume + "  VWAP " + Math.round(weightedValue * 100) / 100.0;
        showStatus();
    }

    /** The day's volume and the money flow volume of the last bar */
    private void showStatus() {
        double flow = bars == null || bars.getItemCount() == 0 ? Double.MAX_VALUE
                : MoneyFlowVolume.getMoneyFlowVolume(new BarAdapter(bars, null, BarAdapter.SOURCE_DEFAULT), bars.getItemCount() - 1);
        status.setText(volumeText + (flow == Double.MAX_VALUE ? "" : "  Money flow " + Math.round(flow)));
    }

    /** A trade at the price now: it updates the last bar, or opens a new one, and the indicator lines */
    void onLastPrice(double price, long now) {
        if (bars == null || bars.getItemCount() == 0) return;
        int last = bars.getItemCount() - 1;
        long start = bars.getTimeValue(last).longValue();
        long barMillis = getSettings().getMainGraph().getBarSeconds() * 1000L;
        if (now >= start + barMillis) {
            start += (now - start) / barMillis * barMillis;
            bars.addBar(start, price, price, price, price, 0, price);
        } else {
            bars.addBar(start, bars.getOpenValue(last).doubleValue(), Math.max(price, bars.getHighValue(last).doubleValue()),
                    Math.min(price, bars.getLowValue(last).doubleValue()), price, bars.getVolumeValue(last).doubleValue(),
                    bars.getWapValue(last).doubleValue());
        }
        adxAlgorithm.calculateValue(bars.getItemCount() - 1);
        lastPrice = price;
        timeDomain.onTimeAdvanced(now);
        redraw();
    }

    /** Puts the bars into the price plot and draws the markers again */
    public void redraw() {
        OHLCDataItem[] items = new OHLCDataItem[bars.getItemCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = new OHLCDataItem(new Date(bars.getTimeValue(i).longValue()), bars.getOpenValue(i).doubleValue(),
                    bars.getHighValue(i).doubleValue(), bars.getLowValue(i).doubleValue(), bars.getCloseValue(i).doubleValue(),
                    bars.getVolumeValue(i).doubleValue());
        }
        pricePlot.setDataset(new DefaultOHLCDataset(getSettings().getSymbolKey(), items));
        pricePlot.configureRangeAxes();
        indicatorPlot.configureRangeAxes();
        pricePlot.clearRangeMarkers();
        pricePlot.clearAnnotations();
        indicatorPlot.clearAnnotations();
        for (Iterator it = markers.iterator(); it.hasNext();) {
            TwsChartMarker m = (TwsChartMarker) it.next();
            ChartMarkers.drawMarker(m, m == selectedMarker ? ChartMarkerState.SELECTED : ChartMarkerState.NORMAL, plot, colors, theme);
        }
        if (lastPrice != Double.MAX_VALUE) ChartMarkers.drawMarker(new LastPriceMarker(PRICES, lastPrice), ChartMarkerState.NORMAL, plot, colors, theme);
        showStatus();
    }

    /** Adds a user's drawing and selects it */
    void addMarker(TwsChartMarker marker) {
        markers.add(marker);
        selectedMarker = marker;
        if (bars != null) redraw();
    }

    /** While drawing, two clicks on a plot draw a line between them */
    void setDrawing(boolean drawing) {
        lineTool.setActive(drawing);
    }

    boolean isDrawing() {
        return lineTool.isActive();
    }

    void setBarStyle(int style) {
        CandlestickRenderer candles = new CandlestickRenderer();
        candles.setDrawVolume(false);
        XYItemRenderer r = style == CANDLES ? (XYItemRenderer) candles
                : style == BARS ? (XYItemRenderer) new HighLowRenderer() : new XYLineAndShapeRenderer(true, false);
        pricePlot.setRenderer(r);
    }

    int getBarStyle() {
        XYItemRenderer r = pricePlot.getRenderer();
        return r instanceof CandlestickRenderer ? CANDLES : r instanceof HighLowRenderer ? BARS : LINE;
    }

    void setGridVisible(boolean visible) {
        pricePlot.setDomainGridlinesVisible(visible);
        pricePlot.setRangeGridlinesVisible(visible);
        indicatorPlot.setDomainGridlinesVisible(visible);
        indicatorPlot.setRangeGridlinesVisible(visible);
    }

    boolean isGridVisible() {
        return pricePlot.isRangeGridlinesVisible();
    }

    void setIndicatorVisible(boolean visible) {
        if (visible == isIndicatorVisible()) return;
        if (visible) plot.add(indicatorPlot, 1);
        else plot.remove(indicatorPlot);
    }

    boolean isIndicatorVisible() {
        return plot.getSubplots().contains(indicatorPlot);
    }

    /** Fills the toolbar with the chart toolbar's items and puts it where the toolbar setup says */
    public void refreshLayout() {
        getContentPane().remove(toolBar);
        getContentPane().remove(lowerToolBar);
        ChartToolbars.shared.getConfig().getLayout().refreshItems(toolBar, actionHandler);
        String side = ChartToolbars.shared.getConfig().getPosition();
        boolean vertical = ToolbarPositionPage.LEFT.equals(side) || ToolbarPositionPage.RIGHT.equals(side);
        toolBar.setOrientation(vertical ? JToolBar.VERTICAL : JToolBar.HORIZONTAL);
        String place = ToolbarPositionPage.BOTTOM.equals(side) ? BorderLayout.SOUTH : ToolbarPositionPage.LEFT.equals(side)
                ? BorderLayout.WEST : ToolbarPositionPage.RIGHT.equals(side) ? BorderLayout.EAST : BorderLayout.NORTH;
        getContentPane().add(toolBar, place);
        if (ToolbarPositionPage.BOTH.equals(side)) {
            ChartToolbars.shared.getConfig().getLayout().refreshItems(lowerToolBar, actionHandler);
            getContentPane().add(lowerToolBar, BorderLayout.SOUTH);
        } else {
            getContentPane().add(status, ToolbarPositionPage.BOTTOM.equals(side) ? BorderLayout.NORTH : BorderLayout.SOUTH);
        }
        getContentPane().validate();
        repaint();
    }

    /** Takes a changed setting: the chart is loaded again */
    public void applySetting(ChartWindowSetting setting, ChartUpdateMode mode) {
        this.setting = setting;
        TwsGraphSettings graph = getSettings().getMainGraph();
        timeDomain.onGraphChanged(new GraphKey(graph.getSymbol()), graph.getSymbol(), graph);
        settingChanged = true;
        if (mode == ChartUpdateMode.DEFAULT) load();
    }

    public boolean isLive() {
        return live;
    }

    /** Takes the display option of the chart settings: following the last price */
    public void applySettings(TwsChartSettings settings) {
        live = settings.isKeepUpToDate();
        if (!live && quote != null) {
            quote.removeQuoteListener(quoteListener);
            quote = null;
        }
        if (bars != null) followLastPrice();
        refreshLayout();
    }

    private static Settings settings() {
        return TraderSession.getInstance().getSettings();
    }

    /** Writes the window's setting under its number */
    public void saveSettings() {
        settings().getChartWindows().put("chart." + setting.getIndex(), setting.encode());
    }

    public void clearSettings() {
        settings().getChartWindows().remove("chart." + setting.getIndex());
    }

    /** The session ends: the window keeps its setting and closes */
    public void onSessionExit() {
        saveSettings();
        settings().getChartWindows().save();
        settings().getChartLayouts().save();
        dispose();
    }

    void fireSessionExit() {
        Object[] all = restoreListeners.toArray();
        for (int i = 0; i < all.length; i++) ((ChartRestoreListener) all[i]).sessionExited(new SessionEvent(session));
    }

    public void dispose() {
        if (quote != null) quote.removeQuoteListener(quoteListener);
        if (TraderSession.getMainFrame() != null) TraderSession.getMainFrame().removeWindowListener(exitWatcher);
        algorithms.clear();
        timeDomain.dispose();
        super.dispose();
    }
}
