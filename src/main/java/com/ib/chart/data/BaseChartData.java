package com.ib.chart.data;

import com.ib.chart.charting.axis.DomainAxis;
import com.ib.support.indicator.AxisRange;

import jsetting.chart.GraphKey;
import jsetting.chart.TwsChartSettings;
import jsetting.chart.TwsGraphSettings;
import jutils.ChartCalendar;
import solleza.ChartContext;
import solleza.ChartDataSource;
import solleza.data.HighLowDataSeries;
import solleza.twsdata.ChartDrawer;

/**
 * The data side of a chart: its settings, its bars (from the source), what was loaded, and the life cycle
 * (activate, update, resume, time ticks, reset, dispose) that subclasses follow.
 */
public abstract class BaseChartData {
    protected final ChartContext context;
    final ChartDataSource source;
    private final TwsChartSettings settings;
    private final DomainAxis domainAxis;
    private final ChartModel model;
    protected final DataLoader dataLoader = new DataLoader(this);
    private final long defaultBarSize;
    private long barSize;
    private long endTime;
    private boolean active;

    protected BaseChartData(ChartContext context, ChartDataSource source, TwsChartSettings settings, DomainAxis domainAxis) {
        this.context = context;
        this.source = source;
        this.settings = settings;
        this.domainAxis = domainAxis;
        model = new ChartModel(domainAxis);
        defaultBarSize = barSize = settings.getMainGraph().getBarSeconds();
    }

    public abstract ChartDrawer getChartDrawer();

    public TwsChartSettings chartSettings() {
        return settings;
    }

    public DomainAxis getDomainAxis() {
        return domainAxis;
    }

    public ChartModel getChartModel() {
        return model;
    }

    public HighLowDataSeries getDataSeries() {
        return source.getBars();
    }

    /** Starts the chart's data; started again, it first drops what was built for the earlier data */
    public void onActivate() {
        if (active) onReset();
        active = true;
    }

    public void dispose() {
        active = false;
        dataLoader.clear();
    }

    public void onGraphChanged(GraphKey key, String indicName, TwsGraphSettings gs) {
        settings.addGraph(key, gs);
    }

    public void onLabelChanged(String label) {
        redraw();
    }

    /** The chart shows again after its data came in */
    public void onResume() {
        redraw();
    }

    /** A range of data came in */
    public void onRangeAdded(long rangeStart, long rangeEnd, String tag) {
        dataLoader.getLoadedRanges().add(new org.jfree.data.Range(rangeStart, rangeEnd));
    }

    /** A point of data came in; the bars hold it, subclasses place it */
    public void onPointAdded(long millis, String tag) {
    }

    /** The bars changed: their span becomes the range the data is known over */
    public void onUpdate() {
        if (isReady()) model.setKnownRange(new AxisRange(getDataStart(false), getDataEnd(false)));
    }

    protected void onReset() {
        dataLoader.clear();
        endTime = 0;
        barSize = settings.getMainGraph().getBarSeconds();
    }

    public void onInvalidate() {
        redraw();
    }

    /** Outside trading-hours-only charts no hours are needed */
    public boolean isHoursLoaded() {
        return true;
    }

    /** Drops what was built for earlier hours and starts again, asking for the hours anew */
    protected void buildHoursOf(long referenceTime, String timeZoneId) {
        onReset();
        onActivate();
    }

    /** A tick: the bar size of a changed main graph applies from now */
    public void onTimeAdvanced(long now) {
        endTime = Math.max(endTime, now);
        barSize = settings.getMainGraph().getBarSeconds();
    }

    public boolean isReady() {
        return active && getDataSeries() != null && getDataSeries().getItemCount() > 0;
    }

    public boolean isDailyBars() {
        return getBarSizeSeconds() >= 86400L;
    }

    public boolean isFrozen() {
        return !source.isLive();
    }

    public boolean isRealtime() {
        return source.isLive();
    }

    public long getBarSizeSeconds() {
        return barSize;
    }

    /** The bar size the chart was made with */
    public long getDefaultBarSize() {
        return defaultBarSize;
    }

    public long getCurrentTime() {
        return ChartCalendar.now();
    }

    /** The start of the last bar, or 0 without bars */
    public long getLastDataTime() {
        HighLowDataSeries bars = getDataSeries();
        return bars == null || bars.getItemCount() == 0 ? 0 : bars.getTimeValue(bars.getItemCount() - 1).longValue();
    }

    /** The start of the first bar, or now without bars */
    public long getDataStart(boolean live) {
        HighLowDataSeries bars = getDataSeries();
        return bars == null || bars.getItemCount() == 0 ? getCurrentTime() : bars.getTimeValue(0).longValue();
    }

    /** The end of the last bar; when live, at least the last time the chart was told */
    public long getDataEnd(boolean live) {
        long end = getLastDataTime() + getBarSizeSeconds() * 1000L;
        return live ? Math.max(end, endTime) : end;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /** Asks for the history the shown domain now reaches back to, and draws the chart again */
    public void requestRedraw() {
        if (!isReady()) return;
        dataLoader.loadFrom(Math.round(domainAxis.getLowerBound()));
        source.redraw();
    }

    private void redraw() {
        if (isReady()) source.redraw();
    }

    public String getContractKey() {
        return settings.getMainGraph().getConid();
    }
}
