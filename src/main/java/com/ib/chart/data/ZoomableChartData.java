/*
 * Manages the time domain of a zoomable chart on top of BaseChartData. It keeps a current primary
 * and secondary ChartTimeline pair, and swaps between a daily-bar pair and an intraday pair when
 * the bar size changes. It derives an initial and an ever-growing available range and reports
 * domain bounds from them to JFreeChart through DomainInfo. Trading hours arrive through a
 * listener and are stored through the package-level static hooks at the end. The usual sequence
 * is: onActivate builds timelines and subscribes, onTimeAdvanced seeds the initial range and swaps
 * timelines, and onReset clears ranges, flags and hours so the cycle can start again.
 */
package com.ib.chart.data;

import com.ib.chart.charting.MouseHandler;
import com.ib.chart.charting.RangeUtil;
import com.ib.chart.charting.axis.DomainAxis;
import com.ib.chart.charting.axis.RangeAxis;
import com.ib.chart.charting.gui.ChartTimeline;
import com.ib.support.indicator.AxisRange;

import feature.lh.FixedSessionHours;
import feature.lh.TradingHours;
import feature.lh.SessionHours;
import feature.lh.TradingHoursListener;

import solleza.ChartContext;
import solleza.ChartDataSource;
import solleza.data.PeriodUnit;
import solleza.data.TimeInterval;
import solleza.freechartbridge.PlaceholderSeries;
import solleza.settings.StandardPeriods;
import solleza.settings.TimePeriod;
import solleza.twsdata.ChartDrawer;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;

import jclient.SecurityQuote;
import jclient.TraderSession;

import jhmds.data.DataDomain;
import jhmds.data.series.DomainExtensions;
import jhmds.data.series.PlaceholderSeriesSet;
import jhmds.data.series.ZoomController;

import jsetting.chart.GraphKey;
import jsetting.chart.SavedRange;
import jsetting.chart.TwsChartSettings;
import jsetting.chart.TwsGraphSettings;

import jutils.CalendarUtils;
import jutils.ChartCalendar;
import jutils.ChartLog;
import jutils.ChartLogWriter;

import org.jfree.data.DomainInfo;
import org.jfree.data.Range;

/**
 * Implements DomainInfo so the chart can query the domain bounds; the DomainInfo methods all
 * delegate to getDomainBounds.
 */
public class ZoomableChartData extends BaseChartData
implements DomainInfo {

  /**
   * Current timeline pair; false builds the primary timeline and true the secondary one, and the
   * two fields are always assigned together.
   */
  private ChartTimeline primIntervalChart;
  private ChartTimeline auxIntervalChart;

  /**
   * Daily-bar pair kept aside by updateCharts so it can be reused after switching back from
   * intraday bars.
   */
  private ChartTimeline prevIntervalChart;
  private ChartTimeline prevAuxIntervalChart;

  /**
   * Intraday pair kept aside by updateCharts; the current pair may be the same objects as this
   * pair or the previous pair.
   */
  private ChartTimeline pendIntervalChart;
  private ChartTimeline pendAuxIntervalChart;

  /**
   * Set once by initDomainRange and cleared by clearInitialRange; while it is null,
   * getAvailableRange returns null and addPlaceholders does nothing.
   */
  private Range initialRange;
  // Range the chart may scroll over; grows to include new start and end times.
  private Range availableRange;
  /**
   * Helpers built in the constructor with this instance; clearState resets them without touching
   * the timelines.
   */
  private final DomainExtensions domainExtensions;
  private final ZoomController zoomController;
  private final DataDomain dataDomain;
  private final MouseHandler mouseHandler;
  /**
   * Set once by dispose; lifecycle and update callbacks check it and return early afterwards.
   */
  private boolean disposed;

  /**
   * Makes subscribeHours subscribe at most once until onReset clears it.
   */
  private final AtomicBoolean subscribed = new AtomicBoolean(false);
  /**
   * Set when domain extension must wait for trading hours; while true, extendAvailablePeriod and
   * onScrollTo return early.
   */
  private final AtomicBoolean pendingExtension = new AtomicBoolean(false);

  /**
   * Weekday table built from the hours response; stays null until hours arrive and is dropped by
   * onReset.
   */
  private TradingHoursTable tradingHours;
  /**
   * Raw hours response read by isHoursLoaded; onReset does not clear it.
   */
  private TradingHours hoursResponse;
  private final TradingHoursListener hoursListener = new TradingHoursCallback(this);

  /**
   * The zoom controller takes its settings from the session preferences and drives the range axis,
   * while domain extensions work on the domain axis.
   */
  public ZoomableChartData(ChartContext context, ChartDataSource data,
      TwsChartSettings settings,
      DomainAxis domainAxis,
      RangeAxis rangeAxis) {
    super(context, data, settings, domainAxis);

    domainExtensions = new DomainExtensions(this, domainAxis);
    zoomController = new ZoomController(
        context.getSession().getPreferences().getZoomSettings(), rangeAxis);
    dataDomain = new DataDomain(this);

    mouseHandler = new MouseHandler(this);
  }

  public ChartTimeline getPrimaryChart() {
    return primIntervalChart;
  }

  public ChartTimeline getSecondaryChart() {
    return auxIntervalChart;
  }

  public DomainExtensions getDomainExtensions() {
    return domainExtensions;
  }

  public ZoomController getZoomController() {
    return zoomController;
  }

  public DataDomain getDataDomain() {
    return dataDomain;
  }

  public Range getInitialRange() {
    return initialRange;
  }

  /**
   * Start is the primary timeline's start time. End is the live session open when
   * trading-hours-only, extended domain and a live session all hold; otherwise it is the later of
   * the initial upper bound and the last data time. The first call stores the range, and later
   * calls only widen it, e.g. stored [1000, 5000] with a new start of 800 becomes [800, 5000].
   */
  public Range getAvailableRange() {
    if (getInitialRange() == null) {
      return null;
    }
    final long rangeStart = getPrimaryChart().getStartTime();
    long rangeEnd =
      chartSettings().isTradingHoursOnly() && isExtendedDomain() && getPrimaryChart() != null
        && getPrimaryChart().getLiveSession() != null
      ? getPrimaryChart().getLiveSession().getOpenTime()
      : Math.max(Math.round(getInitialRange().getUpperBound()), getLastDataTime());
    if (availableRange == null) {
      // On the first call only, a trading-hours-only chart outside the extended domain ends the
      // range at the current time.
      rangeEnd = chartSettings().isTradingHoursOnly() && !isExtendedDomain()
      ? ChartCalendar.now() : rangeEnd;

      availableRange = new Range(rangeStart, rangeEnd);
      ChartLog.debug(ChartLogWriter.DebugArea.ZOOM, Level.FINEST, this,
        new Object[]{"Stored available range", ChartCalendar.format(rangeStart), ChartCalendar.format(rangeEnd)});
      return availableRange;
    }

    if (!availableRange.contains(rangeStart)) {
      ChartLog.debug(ChartLogWriter.DebugArea.ZOOM, Level.FINEST, this,
        new Object[]{"Extending available range", ChartCalendar.format(rangeStart),
        ChartCalendar.format(Math.round(availableRange.getLowerBound())),
        ChartCalendar.format(Math.round(availableRange.getUpperBound()))});
      availableRange = Range.expandToInclude(availableRange, rangeStart);
    }

    if (!availableRange.contains(rangeEnd)) {
      ChartLog.debug(ChartLogWriter.DebugArea.ZOOM, Level.FINEST, this,
        new Object[]{"Extending available range", ChartCalendar.format(
            Math.round(availableRange.getLowerBound())),
        ChartCalendar.format(Math.round(availableRange.getUpperBound())),
        ChartCalendar.format(rangeEnd)});
      availableRange = Range.expandToInclude(availableRange, rangeEnd);
    }

    return availableRange;
  }

  public MouseHandler getMouseHandler() {
    return mouseHandler;
  }

  /**
   * The mouse handler serves as this chart's drawer.
   */
  @Override
  public ChartDrawer getChartDrawer() {
    return getMouseHandler();
  }

  public void clearState() {
    domainExtensions.clearExtensions();
    zoomController.resetZoom();
    dataDomain.clearHistory();
  }

  @Override
  public void onActivate() {
    // A disposed instance never reactivates; timelines are rebuilt before subscribing to hours.
    if (disposed) {
      return;
    }

    super.onActivate();

    createCharts();
    subscribeHours();
  }

  /**
   * Any older pairs are disposed before a fresh pair is made, so repeated activation does not pile
   * up timelines.
   */
  private void createCharts() {
    destroyCharts();

    primIntervalChart = new ChartTimeline(this, false);
    auxIntervalChart = new ChartTimeline(this, true);
  }

  private void destroyCharts() {
    if (primIntervalChart == null) {
      return;
    }

    // The current pair is disposed here only when it is not shared with the pending or previous
    // pair, so a shared timeline is disposed once, through that pair, and the current fields keep
    // their reference in that case.
    if ((primIntervalChart != pendIntervalChart)
        && (primIntervalChart != prevIntervalChart)) {
      primIntervalChart.dispose();
      auxIntervalChart.dispose();
      primIntervalChart
        = auxIntervalChart = null;
    }

    if (pendIntervalChart != null) {
      pendIntervalChart.dispose();
      pendAuxIntervalChart.dispose();

      pendIntervalChart
        = pendAuxIntervalChart = null;
    }

    if (prevIntervalChart == null) {
      return;
    }

    prevIntervalChart.dispose();
    prevAuxIntervalChart.dispose();

    prevIntervalChart
      = prevAuxIntervalChart = null;
  }

  @Override
  public void dispose() {
    if (disposed) {
      return;
    }

    // The flag is set before teardown so callbacks arriving during teardown return early.
    disposed = true;

    mouseHandler.release();
    destroyCharts();

    super.dispose();
  }

  @Override
  public void onGraphChanged(GraphKey key,
      String indicName,
      TwsGraphSettings gs) {
    super.onGraphChanged(key, indicName, gs);

    // Before activation there are no timelines, so only the base class sees the change.
    if (getPrimaryChart() == null) {
      return;
    }

    getPrimaryChart().updateGraph(indicName);
    getSecondaryChart().updateGraph(indicName);
  }

  @Override
  public void onLabelChanged(String label) {
    if (disposed) {
      return;
    }
    super.onLabelChanged(label);
    refreshTimeline();
  }

  @Override
  public void onResume() {
    if (disposed) {
      return;
    }

    // Known ranges are applied and placeholders rebuilt before the base resume runs.
    applyKnownRanges();
    addPlaceholders();

    super.onResume();
  }

  @Override
  public void onRangeAdded(long rangeStart,
      long rangeEnd, String tag) {
    super.onRangeAdded(rangeStart, rangeEnd, tag);

    // Both timelines receive every range; before activation only the base class records it.
    if (getPrimaryChart() == null) {
      return;
    }

    getPrimaryChart().addRange(
        rangeStart, rangeEnd, tag);
    getSecondaryChart().addRange(
        rangeStart, rangeEnd, tag);
  }

  @Override
  public void onPointAdded(long millis, String tag) {
    // Points are not passed to the base class and are dropped when no timelines exist.
    if (getPrimaryChart() == null) {
      return;
    }

    getPrimaryChart().addPoint(millis, tag);
    getSecondaryChart().addPoint(millis, tag);
  }

  @Override
  public void onUpdate() {
    if (disposed) {
      return;
    }
    super.onUpdate();

    refreshTimeline();
  }

  @Override
  protected void onReset() {
    super.onReset();

    // Before the chart is ready, a trading-hours-only chart turns off auto range on the model.
    if (!isReady()) {
      if (chartSettings().isTradingHoursOnly()) {
        getChartModel().setAutoRange(false);
      }
    }
    clearInitialRange();
    // Clearing both flags lets the next activation subscribe again and unblocks period extension.
    subscribed.set(false);
    pendingExtension.set(false);

    setTradingHours(null);
  }

  @Override
  public void onInvalidate() {
    if (disposed) {
      return;
    }

    super.onInvalidate();

    if (getPrimaryChart() == null) {
      return;
    }

    getPrimaryChart().invalidate();
    getSecondaryChart().invalidate();
  }

  @Override
  public boolean isHoursLoaded() {
    // Outside trading-hours-only mode the base class decides.
    if (!chartSettings().isTradingHoursOnly()) {
      return super.isHoursLoaded();
    }

    TradingHours resp = hoursResponse;
    if (resp == null) {
      return false;
    }

    SessionHours tradingHours = resp.getLatest();
    // A complete latest session counts as loaded; an incomplete one that has not expired also
    // counts as loaded.
    if (tradingHours.isComplete()) {
      return true;
    }

    // Once the incomplete session has expired, hours are rebuilt from its reference time in the
    // series time zone and the base class decides.
    if (tradingHours.getExpiryTime() <= ChartCalendar.now()) {
      buildHoursOf(tradingHours.getReferenceTime(), getDataSeries().getTimeZoneId());
      return super.isHoursLoaded();
    }

    return true;
  }

  public void refreshTimeline() {
    if (disposed) {
      return;
    }

    // Called from many update paths; without timelines it only logs a warning.
    if (getPrimaryChart() == null) {
      ChartLog.debug(ChartLogWriter.DebugArea.ZOOM, Level.WARNING, this, new Object[]{"No chart timeline"});
      return;
    }

    getPrimaryChart().refresh();
    getSecondaryChart().refresh();
  }

  private TwsChartSettings getSettings() {
    return super.chartSettings();
  }

  /**
   * Does nothing when the saved extension count already matches the live one. Otherwise
   * popExtension is called once for each saved extension, and the last value popped is passed to
   * the data domain with the number of extensions that remain. For example, a saved count of 2
   * with 3 live extensions pops twice and restores the last one at index 1.
   */
  public void restoreDomainExtensions() {
    if (getSettings().getDomainExtensionCount()
        == getDomainExtensions().getExtensions().size()) {
      return;
    }

    SavedRange last = null;
    for (int i = getSettings().getDomainExtensionCount() - 1; i >= 0; --i) {

      last = getDomainExtensions().popExtension();
      ChartLog.debug(ChartLogWriter.DebugArea.AXIS, Level.FINER, this,
          new Object[]{"Restoring domain extension " + i,
          ChartCalendar.format(Math.round(last.getLower())),
          ChartCalendar.format(Math.round(last.getUpper()))});
    }
    if (last != null) {
      int extIndex
        = getDomainExtensions().getExtensions().size();
      getDataDomain().restoreExtension(last, extIndex);
    }
  }

  /**
   * Sets the stored base range, then steps the zoom level toward the stored count. For example,
   * stored 3 and live 1 gives two zoomIn calls; stored 0 and live 2 gives diff -2 and two zoomOut
   * calls; equal levels change nothing.
   */
  public void adjustDomainCount() {
    final Range storedRange = new Range(
      getSettings().getZoomRangeStart(),
      getSettings().getZoomRangeEnd());
    getZoomController().setBaseRange(storedRange);

    final int storedCount
      = getSettings().getZoomCount();
    final int liveCount
      = getZoomController().getZoomLevel();
    final int diff = storedCount - liveCount;

    if (diff > 0) {
      for (int i = 0; i < diff; ++i) {
        getZoomController().zoomIn();
      }

    } else {
      for (int i = 0; i > diff; --i) {
        getZoomController().zoomOut();
      }
    }
  }

  /**
   * Ranges are pushed from the last saved to the first, so index 0 is pushed last.
   */
  public void restoreZoomLevels() {
    // Restored in reverse order.
    for (int i = getSettings().getZoomRanges().size() - 1; i >= 0; --i) {
      SavedRange sr = (SavedRange) getSettings().getZoomRanges().get(i);
      final long zoomStart
        = Math.round(sr.getLower());
      final long zoomEnd
        = Math.round(sr.getUpper());

      ChartLog.debug(ChartLogWriter.DebugArea.ZOOM, Level.FINER, this,
          new Object[]{"Restoring zoom " + i,
          ChartCalendar.format(zoomStart),
          ChartCalendar.format(zoomEnd)});
      getDataDomain().pushZoom(zoomStart, zoomEnd);
    }
  }

  @Override
  public void onTimeAdvanced(long now) {
    if (disposed) {
      return;
    }

    // The bar size read before the base update is compared with the one read after it, so a
    // bar-size change during the update swaps the timeline pairs.
    long period = getBarSizeSeconds();
    initDomainRange();

    super.onTimeAdvanced(now);

    updateCharts(period, getBarSizeSeconds());
  }

  /**
   * Runs only until an initial range exists. In trading-hours-only mode the end time is set one
   * second past now, and daily bars first move to the next bar boundary. For example, with
   * 86400-second bars and now at 129,600,000 ms: minus 43,200,000, plus 86,400,000, gives
   * 172,800,000, and the end is 172,801,000.
   */
  public void initDomainRange() {
    if (getInitialRange() != null) {
      return;
    }

    if (chartSettings().isTradingHoursOnly()) {
      long nowMillis = getCurrentTime();
      if (isDailyBars()) {
        // Align to the next bar boundary.
        nowMillis -= nowMillis % (getBarSizeSeconds() * 1000L);
        nowMillis += getBarSizeSeconds() * 1000L;
      }

      setEndTime(nowMillis + 1000L);
    }

    // The available range is still null here, so these bounds come only from the data start and
    // end.
    Range domainRange = getDomainBounds(true);
    final long domainStart = Math.round(domainRange.getLowerBound());
    final long domainEnd = Math.round(domainRange.getUpperBound());
    // An empty domain leaves the initial range null, so the next time advance tries again.
    if (RangeUtil.isEmptyRange(domainStart, domainEnd)) {
      return;
    }

    ChartLog.debug(ChartLogWriter.DebugArea.ZOOM, Level.FINEST, this,
        new Object[]{"Stored initial range", ChartCalendar.format(domainStart), ChartCalendar.format(domainEnd)});
    initialRange = domainRange;

    updateDomainSettings();
  }

  public void clearInitialRange() {
    if (initialRange != null) {
      ChartLog.debug(ChartLogWriter.DebugArea.ZOOM, Level.FINER, this, new Object[]{"Cleared initial range"});
    }
    initialRange = null;

    // The available range is dropped as well, so getAvailableRange rebuilds it from the next
    // initial range instead of widening a stale one.
    availableRange = null;
  }

  private void subscribeHours() {
    if (!isReady()) {
      return;
    }

    // getAndSet claims the subscription; when the contract has no quote the flag stays set, so no
    // retry happens until onReset.
    if (subscribed.getAndSet(true)) {
      return;
    }

    SecurityQuote sq = getSettings().getQuote(getContractKey());
    if (sq == null) {
      return;
    }

    TraderSession.getInstance().getTradingHoursService()
    .subscribe(sq, hoursListener);
  }

  /**
   * Applies the model's known range once. It is consumed even when the chart is not ready, and the
   * timeline marking sits between the loader's beginUpdate and endUpdate for that range.
   */
  private void applyKnownRanges() {
    AxisRange knownRanges = getChartModel().getKnownRange();
    if (knownRanges == null) {
      return;
    }
    // Clear the known range before applying it.
    getChartModel().clearKnownRange();

    if (!isReady()) {
      return;
    }

    long rangeStart = Math.round(knownRanges.lowerBound());
    long rangeEnd = Math.round(knownRanges.upperBound());

    ChartLog.debug(ChartLogWriter.DebugArea.ZOOM, Level.FINEST, this,
        new Object[]{"Adjusting ranges known",
        ChartCalendar.format(rangeStart), ChartCalendar.format(rangeEnd)});
    final Range range = new Range(rangeStart, rangeEnd);
    dataLoader.beginUpdate(range);
    // Both bounds are cut down to a multiple of 86,400,000 ms, e.g. 90,000,000 becomes 86,400,000.
    long startDay = rangeStart - (rangeStart % 86400000L);
    long endDay = rangeEnd - (rangeEnd % 86400000L);

    getPrimaryChart().markKnownRange(startDay, endDay);
    getSecondaryChart().markKnownRange(startDay, endDay);
    refreshTimeline();

    dataLoader.endUpdate(range);
  }

  /**
   * Rebuilds placeholder series 0 with flat points across loaded ranges that lie outside the
   * current data. The window is the available range capped at now and converted to timeline
   * values. Point spacing comes from the data span, and each gap gets points spread out from its
   * middle at the average of the series values at the gap's two ends.
   */
  private void addPlaceholders() {
    if (getInitialRange() == null) {
      return;
    }
    if (!isReady()) {
      return;
    }

    PlaceholderSeriesSet seriesSet
      = getChartModel().getPlaceholderSeries();
    Range available = getAvailableRange();

    PlaceholderSeries placeholders = seriesSet.getSeries(0);
    placeholders.clear();

    final long rangeStart
      = Math.round(available.getLowerBound());
    final long rangeEnd
      = Math.min(Math.round(available.getUpperBound()),
          ChartCalendar.now());

    final long domainStart
      = getPrimaryChart().toTimelineValue(rangeStart);
    final long domainEnd
      = getPrimaryChart().toTimelineValue(rangeEnd);
    final long domainLength = domainEnd - domainStart;

    Range dataRange = getDataDomain().getDomainBounds(true);

    final long dataStart
      = getPrimaryChart().toTimelineValue(
          Math.round(dataRange.getLowerBound()));

    final long dataEnd
      = getPrimaryChart().toTimelineValue(
          Math.round(dataRange.getUpperBound()));

    // The step is half the data span in timeline units; no placeholders are drawn when the data
    // has no span.
    long placeStep = (dataEnd - dataStart) / 2;
    if (placeStep <= 0) {
      return;
    }

    int maxGapCount = 100;
    // Caps the window at 100 steps; for example, a window of 10,000 with a data span of 40 gives
    // step 20, which means 500 steps, so the step becomes 100.
    if (domainLength / placeStep > maxGapCount) {
      placeStep = domainLength / maxGapCount;
    }

    placeholders.setGapStep(placeStep);

    RangeSet loadedRanges = dataLoader.getLoadedRanges();
    if (loadedRanges == null) {
      return;
    }
    // Only the loaded ranges outside the current data range get placeholders.
    RangeSet gaps = loadedRanges.copy();
    // Gaps are the loaded ranges minus the current data range, later clipped to the window.
    gaps.remove(dataRange);

    for (Range gap : (Iterable<Range>) gaps.intersect(new Range(rangeStart, rangeEnd))) {
      long gapStart = Math.round(gap.getLowerBound());
      long gapEnd = Math.round(gap.getUpperBound());
      if (gapEnd < rangeStart) {
        continue;
      }

      if (gapStart > rangeEnd) {
        continue;
      }
      if (gapStart == gapEnd) {
        continue;
      }
      // A gap that ends before the window end stops at the gap end; otherwise the fill runs to the
      // window end, and likewise the fill starts at the window start unless the gap starts later.
      boolean dataTail = (gapEnd < rangeEnd);

      long filledFrom
        = rangeStart < gapStart
        ? getPrimaryChart().toTimelineValue(gapStart) : domainStart;
      long filledTo
        = dataTail ? getPrimaryChart().toTimelineValue(gapEnd) : domainEnd;

      if ((filledFrom + (placeStep / 8))
          >= filledTo) {
        // Too narrow for a placeholder.
        continue;
      }

      // Placeholder height is the average of the series values at the two gap ends.
      final double midPoint = (getDataSeries().getValueAt(gapStart)
          + getDataSeries().getValueAt(gapEnd)) / 2.0;

      long middle = filledFrom + (filledTo - filledFrom) / 2;
      int fillers = 1;

      placeholders.addPoint(
          new Date(getPrimaryChart().toMillisecond(middle)),
          midPoint);

      // Adds points in pairs at middle plus and minus each step while the shift stays below the
      // remaining half width minus one eighth of a step. For example, a fill of 0 to 1000 with
      // step 100 uses shifts 100 to 400 (limit 488) and gives 9 points.
      for (long shift = placeStep;
          shift < (filledTo - middle - placeStep / 8);
          shift += placeStep) {

        placeholders.addPoint(
            new Date(getPrimaryChart().toMillisecond(middle + shift)),
            midPoint);
        placeholders.addPoint(
            new Date(getPrimaryChart().toMillisecond(middle - shift)),
            midPoint);
        fillers += 2;
      }

      ChartLog.debug(ChartLogWriter.DebugArea.ZOOM, Level.FINER, this,
          new Object[]{"Added placeholder ?s",
          ChartCalendar.format(gapStart), ChartCalendar.format(gapEnd),
          fillers, placeStep, midPoint});
    }
  }

  private void updateCharts(long oldPeriod, long newPeriod) {
    // Switching from daily to intraday bars.
    if (oldPeriod == 86400L
        && newPeriod < 86400L) {
      // 86400 seconds is one daily bar. A new intraday pair copied from the daily one is made only
      // when the default bar size is daily and no pending pair exists yet; otherwise the pending
      // pair is reused.
      boolean created = getDefaultBarSize() == 86400L
          && pendIntervalChart == null;

      if (created) {
        prevIntervalChart
          = primIntervalChart;
        prevAuxIntervalChart
          = auxIntervalChart;

        pendIntervalChart
          = new ChartTimeline(this, false);
        pendAuxIntervalChart
          = new ChartTimeline(this, true);

        pendIntervalChart.copyFrom(prevIntervalChart);
        pendAuxIntervalChart.copyFrom(prevAuxIntervalChart);
      }

      primIntervalChart
        = pendIntervalChart;
      auxIntervalChart
        = pendAuxIntervalChart;

      // A newly built pair needs trading hours and placeholders; a reused pair only needs a
      // refresh.
      if (created) {
        applyTradingHours();
      } else {
        refreshTimeline();
      }
      return;
    }

    // Switching from intraday to daily bars.
    if ((oldPeriod < 86400L)
        && (newPeriod == 86400L)) {
      // A daily pair converted in the series time zone from the current intraday pair is made only
      // when the default bar size is not daily and no previous pair exists yet.
      boolean created = getDefaultBarSize() != 86400L
          && prevIntervalChart == null;

      if (created) {
        pendIntervalChart
          = primIntervalChart;
        pendAuxIntervalChart
          = auxIntervalChart;

        prevIntervalChart
          = new ChartTimeline(this, false);
        prevAuxIntervalChart
          = new ChartTimeline(this, true);

        String timeZoneId = getDataSeries().getTimeZoneId();
        prevIntervalChart.convertFrom(
            pendIntervalChart, timeZoneId);
        prevAuxIntervalChart.convertFrom(
            pendAuxIntervalChart, timeZoneId);
      }

      primIntervalChart
        = prevIntervalChart;
      auxIntervalChart
        = prevAuxIntervalChart;
    }

    // Also reached for any transition that is neither daily-to-intraday nor intraday-to-daily.
    refreshTimeline();
  }

  /**
   * Without a table (daily bars, or hours not yet received) it only refreshes. Otherwise both
   * timelines get the table and the series time zone, and placeholders are rebuilt in every case.
   */
  private void applyTradingHours() {
    TradingHoursTable tradingHours = getTradingHours();
    if (tradingHours == null) {
      refreshTimeline();

    } else {
      String timeZoneId = getDataSeries().getTimeZoneId();
      primIntervalChart.setTradingHours(
          tradingHours, timeZoneId);
      auxIntervalChart.setTradingHours(
          tradingHours, timeZoneId);

      if (!chartSettings().isTradingHoursOnly()) {
        refreshTimeline();

      } else if ((getPrimaryChart() != null)
            && (getPrimaryChart().getLiveSession() != null)) {
        long sessionOpen = getPrimaryChart().getLiveSession().getOpenTime();
        // Cap the available range at the live session start.
        if (availableRange.getUpperBound() > sessionOpen) {
          availableRange = new Range(
              availableRange.getLowerBound(),
              sessionOpen);
        }
        refreshTimeline();

      } else {
        refreshTimeline();
      }
    }
    addPlaceholders();
  }

  public double getDomainLowerBound(boolean autoRange) {
    return getDomainBounds(autoRange).getLowerBound();
  }

  public double getDomainUpperBound(boolean autoRange) {
    return getDomainBounds(autoRange).getUpperBound();
  }

  /**
   * Starts from the data start and end in ascending order. With an available range on a ready
   * chart, live mode widens the bounds with the primary timeline's intervals at the range ends,
   * unless an interval end is Long.MAX_VALUE. Otherwise the available range bounds widen them; for
   * example, data 200..800 with available 100..900 outside live mode gives 100..900.
   */
  public Range getDomainBounds(boolean included) {
    boolean live = isExtendedDomain();

    long dataStart = getDataStart(live);
    long dataEnd = getDataEnd(live);

    long timeStart = Math.min(dataStart, dataEnd);
    long timeEnd = Math.max(dataStart, dataEnd);

    Range availableRange = getAvailableRange();
    if ((availableRange != null) && isReady()) {
      long rangeStart = Math.round(availableRange.getLowerBound());
      long rangeEnd = Math.round(availableRange.getUpperBound());

      boolean hasDataBeforeRange = false;
      boolean hasDataAfterRange = false;

      if (live) {
        TimeInterval
        itv = primIntervalChart.intervalAt(rangeStart);
        if ((itv != null)
            && (itv.getStart() != Long.MAX_VALUE)) {
          hasDataBeforeRange = true;
          timeStart = Math.min(timeStart,
              itv.getStart());
        }
        itv = primIntervalChart.intervalAt(rangeEnd);
        if (itv != null
            && (itv.getEnd() != Long.MAX_VALUE)) {
          hasDataAfterRange = true;
          timeEnd = Math.max(timeEnd,
              itv.getEnd());
        }
      }

      if (!hasDataBeforeRange) {
        timeStart = Math.min(timeStart, rangeStart);
      }
      if (!hasDataAfterRange) {
        timeEnd = Math.max(timeEnd, rangeEnd);
      }
    }

    return new Range(timeStart, timeEnd);
  }

  private boolean isExtendedDomain() {
    // Returns true only when the chart period is at least MIN_EXTENDED_PERIOD, the chart is not
    // frozen and it is realtime.
    if (StandardPeriods.MIN_EXTENDED_PERIOD.compareTo(chartSettings().getChartPeriod()) > 0) {
      return false;
    }

    if (isFrozen()) {
      return false;
    }

    if (isRealtime()) {
      return true;
    }

    return false;
  }

  public void extendAvailablePeriod() {
    ChartLog.debug(ChartLogWriter.DebugArea.ZOOM, Level.FINER, this,
        new Object[]{"Extend available period", isReady()});
    if (!isReady()) {
      return;
    }

    if (pendingExtension.get()) {
      return;
    }

    // Integer division turns the extension period into whole days, so 36 hours gives 1 day and
    // anything under a day gives 0, which applyPeriod ignores.
    TimePeriod period = getTimePeriod();
    applyPeriod((int)
        (period.getMillis()
            / 86400000L),
        period.getUnit()
          == PeriodUnit.DAY,
        true);
  }

  private TimePeriod getTimePeriod() {
    return getSettings().getDataSettings().getExtensionPeriod();
  }

  public void onScrollTo(long timeStart) {
    if (!isReady()) {
      return;
    }

    if (pendingExtension.get()) {
      return;
    }

    Range range = getAvailableRange();
    if (range == null) {
      return;
    }

    long rangeStart
      = Math.round(range.getLowerBound());
    // Whole days between the available start and the scroll target, truncated toward zero. For
    // example, a start at day 10 with a target at day 7.5 gives 2; a target inside the range gives
    // a negative value, which applyPeriod ignores.
    int calcScrollDays
      = (int) ((rangeStart - timeStart) / 86400000L);

    applyPeriod(calcScrollDays, false, false);

    // After scrolling past the start, the configured extension is added with a refresh, because
    // the scroll extension above skipped the refresh.
    if (calcScrollDays >= 0) {
      extendAvailablePeriod();
    }

    requestRedraw();
  }

  private void updateDomainSettings() {
    if (!isReady()) {
      return;
    }

    // Wait for the trading hours before extending.
    if (!isDailyBars()
        && (tradingHours == null)) {
      pendingExtension.set(true);
      return;
    }

    if (chartSettings().isTradingHoursOnly()) {
      String timeZoneId = getDataSeries().getTimeZoneId();
      TradingHoursTable tradingHours = getTradingHours();

      getPrimaryChart().initTradingHours(
          timeZoneId, tradingHours);
      getSecondaryChart().initTradingHours(
          timeZoneId, tradingHours);
    }

    TwsChartSettings settings
      = getSettings();
    TimePeriod configuredRange
      = settings.getChartPeriod();
    TimePeriod configuredAutoRange
      = configuredRange.getAutoRangePeriod();

    // Extra days are the auto-range period minus the chart period, or the default extension when
    // that difference is not positive. For example, a 5-day period with an 8-day auto range gives
    // 3 days.
    long diff = configuredAutoRange.getMillis()
      - configuredRange.getMillis();

    int autoRangeExcess
      = (int) ((diff > 0
          ? diff
          : StandardPeriods.DEFAULT_EXTENSION.getMillis())
      / 86400000L);

    boolean fullDays
      = configuredAutoRange.getUnit()
        == PeriodUnit.DAY;

    applyPeriod(autoRangeExcess, fullDays, true);
  }

  /**
   * Zero or negative days do nothing. Both timelines are extended first; only extendedScroll
   * callers get the refresh and placeholder rebuild, which the two branches below both end up
   * performing.
   */
  private void applyPeriod(int subtractedDays,
      boolean asFullDays, boolean extendedScroll) {
    if (subtractedDays <= 0) {
      return;
    }

    String timeZoneId = getDataSeries().getTimeZoneId();
    TradingHoursTable tradingHours = getTradingHours();

    getPrimaryChart().extendPeriod(
        subtractedDays, asFullDays, timeZoneId, tradingHours);
    getSecondaryChart().extendPeriod(
        subtractedDays, asFullDays, timeZoneId, tradingHours);

    if (!extendedScroll) {
      return;
    }

    if (!isDailyBars()
        && (tradingHours == null)) {
      applyTradingHours();

    } else {
      refreshTimeline();
      addPlaceholders();
    }
  }

  /**
   * Daily bars ignore trading hours, so callers receive null for them.
   */
  private TradingHoursTable getTradingHours() {
    if (isDailyBars()) {
      return null;
    }
    return tradingHours;
  }

  private void setTradingHours(TradingHoursTable tradingHours) {
    this.tradingHours = tradingHours;
  }

  /**
   * Assigns each session in the response to successive weekdays starting from today, wrapping
   * Saturday (7) back to Sunday (1). Regular hours are requested only when the settings ask for
   * them and isUseRth agrees.
   */
  private TradingHoursTable buildTradingHours(TradingHours hoursResp) {
    TradingHoursTable collectedHours = new TradingHoursTable();
    int weekDay
      = new ChartCalendar().get(ChartCalendar.DAY_OF_WEEK);

    boolean loadRTH
      = getSettings().isRegularHoursOnly()
      ? isUseRth()
          : false;

    ChartLog.debug(ChartLogWriter.DebugArea.ZOOM, Level.FINER, this,
        new Object[]{"Collecting trading hours", "useRTH", loadRTH});

    for (Iterator hours
         = hoursResp.getHours(loadRTH);
         hours.hasNext();) {

      SessionHours hr = (SessionHours) hours.next();
      ChartLog.debug(ChartLogWriter.DebugArea.ZOOM, Level.FINEST,
          this, new Object[]{"LH response",
          weekDay, hr});

      collectedHours
        .setDay(weekDay, hr);

      weekDay = weekDay % 7 + 1;
    }

    return collectedHours;
  }

  /**
   * A missing quote defaults to regular hours; otherwise the contract must report liquid or
   * trading hours.
   */
  private boolean isUseRth() {
    SecurityQuote sq = getSettings().getQuote(getContractKey());
    if (sq == null) {
      return true;
    }
    return sq.getContractDetails().hasLiquidHours()
      || sq.getContractDetails().hasTradingHours();
  }

  /**
   * Builds one fixed session from 17:00 to 17:00 the next day in US/Eastern and shares that same
   * object across Calendar days 1 through 6; the loop stops before SATURDAY (7).
   */
  private static TradingHoursTable createDefaultHours() {
    TradingHoursTable defaultHours = new TradingHoursTable();

    TimeZone tz = TimeZone.getTimeZone("US/Eastern");
    ChartCalendar from = new ChartCalendar();
    from.setTimeZone(tz);
    CalendarUtils.clearTime((Calendar) from);
    from.set(Calendar.HOUR_OF_DAY, 17);

    ChartCalendar to = new ChartCalendar();
    to.setTimeZone(tz);
    CalendarUtils.clearTime((Calendar) to);
    to.set(Calendar.HOUR_OF_DAY, 17);
    to.add(Calendar.DAY_OF_YEAR, 1);

    FixedSessionHours dHours = new FixedSessionHours(tz, from, to);

    for (int i = Calendar.SUNDAY;
        i < Calendar.SATURDAY; ++i) {
      defaultHours.setDay(i, dHours);
    }

    return defaultHours;
  }

  /**
   * Package-level static hooks that let other classes in this package read and change this
   * instance's private state.
   */
  static boolean isDisposed(ZoomableChartData chartData) {
    return chartData.disposed;
  }

  /**
   * Returns the stored response so the caller can use it in the same expression.
   */
  static TradingHours storeHoursResponse(ZoomableChartData chartData, TradingHours response) {
    chartData.hoursResponse = response;
    return response;
  }

  static TradingHoursTable collectTradingHours(ZoomableChartData chartData, TradingHours response) {
    return chartData.buildTradingHours(response);
  }

  static TwsChartSettings settingsOf(ZoomableChartData chartData) {
    return chartData.getSettings();
  }

  static TradingHoursTable defaultTradingHours() {
    return createDefaultHours();
  }

  static void storeTradingHours(ZoomableChartData chartData, TradingHoursTable hours) {
    chartData.setTradingHours(hours);
  }

  /**
   * Returns the flag object itself, so changes made through it affect this instance.
   */
  static AtomicBoolean pendingExtensionOf(ZoomableChartData chartData) {
    return chartData.pendingExtension;
  }

  /**
   * Runs the domain settings step that may have been deferred while trading hours were missing.
   */
  static void updateDomainSettingsOf(ZoomableChartData chartData) {
    chartData.updateDomainSettings();
  }

}
