/*
 * Singleton that turns chart requests for volume and time-series history into queries and sends
 * them in batches through the trader session, pausing while the server blocks for pacing. Each
 * request builds queries with the shared QueryFactory, records its callback keyed by the request,
 * and appends the queries to a pending list guarded by lock. Each append then submits the queue
 * task to a TaskQueue, and the task's flushPending call swaps out the pending lists and sends
 * them. QueryListener sets running from ready and blocked status. Callers with a non-null key can
 * be answered from bounded caches; shutdown cancels outstanding requests and marks the manager
 * terminated.
 */
package com.ib.chart;

import solleza.settings.Aggregation;
import solleza.settings.DataKind;
import solleza.xml.CancelQuery;
import solleza.xml.Query;
import solleza.xml.QueryFactory;
import solleza.xml.QueryHandle;
import solleza.xml.QueryKind;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import jclient.TraderSession;

import jsetting.chart.TwsChartSettings;
import jsetting.chart.TwsGraphSettings;

import jutils.ComboUtils;
import jutils.opt.BoundedCache;
import jutils.thread.TaskQueue;

public class HistoryQueryManager {
    /**
     * Limit passed to TaskQueue.create for the executor.
     */
    private static final int MAX_QUEUED = 500;
    /**
     * Size limit for each of the two caches.
     */
    private static final int MAX_CACHED = 500;
    /**
     * Request names are this prefix plus the counter, for example "HistoryQueryManager-7".
     */
    private static final String REQUEST_PREFIX = "HistoryQueryManager-";
    private static final QueryFactory queryBuilder = new QueryFactory(1);
    private static final HistoryQueryManager INSTANCE = new HistoryQueryManager();
    static final int TIMEOUT_MS = 300000;
    /**
     * Volume and time-series requests draw ids from this one shared sequence. Each id is also used
     * in the request name.
     */
    private static int requestCounter;
    private final TaskQueue executor;
    /**
     * Maps a volume HistoryRequest to its VolumeCallback.
     */
    private final Map historyRequests;
    /**
     * Maps a TimeSeriesRequest to its SeriesCallback; shutdown reads the keys as HistoryRequest.
     */
    private final Map timeSeriesRequests;
    /**
     * Guards only the appends to and swaps of pendingQueries and pendingCancels.
     */
    private final Object lock;
    private final QueryListener queryListener;
    private final Runnable expiryTask;
    private final Runnable queueTask;
    /**
     * Replaced rather than cleared on each flush, so the sending thread works on its own list
     * outside the lock.
     */
    private List pendingQueries;
    private List pendingCancels;
    /**
     * Set false by QueryListener.onBlocked. While false, flushPending returns at once and pending
     * work piles up until onReady submits the queue task again.
     */
    private volatile boolean running;
    private volatile boolean terminated;
    /**
     * Keyed by the caller's key; values are CachedVolume.
     */
    private BoundedCache volumeCache;
    /**
     * Keyed by the caller's key; values are the Map handed to SeriesCallback.onSeries.
     */
    private BoundedCache seriesCache;

    public static HistoryQueryManager getInstance() {
        return INSTANCE;
    }

    private static TraderSession getSession() {
        return TraderSession.getInstance();
    }

    private HistoryQueryManager() {
        this.executor = TaskQueue.create("HistoryQueryManager", MAX_QUEUED);
        this.historyRequests = new HashMap<>();
        this.timeSeriesRequests = new HashMap<>();
        this.lock = new Object();
        this.queryListener = new QueryListener(this);
        this.expiryTask = new ExpiryRunnable(this);
        this.queueTask = new QueryQueueRunnable(this);
        this.pendingQueries = new LinkedList<>();
        this.pendingCancels = new LinkedList<>();
        this.running = true;
        this.terminated = false;
        this.volumeCache = new BoundedCache(MAX_CACHED);
        this.seriesCache = new BoundedCache(MAX_CACHED);
    }

    /**
     * For every outstanding request of both kinds, it queues the handle's cancel queries and
     * closes the handle. It then clears both maps, sets terminated and submits the expiry and
     * queue tasks. When the queue task sees terminated, it stops the executor.
     */
    public void shutdown() {
        boolean guard = ChartWindow.flowGuard;
        Iterator iterator = historyRequests.keySet().iterator();
        while (true) {
            if (iterator.hasNext()) {
                HistoryRequest request = (HistoryRequest) iterator.next();
                QueryHandle holder = request.getHandle();
                List cancels = holder.getCancelQueries();
                enqueueCancels(cancels);
                holder.close();
                if (guard) break;
                if (!guard) continue;
            }
            historyRequests.clear();
            break;
        }
        for (Object key : timeSeriesRequests.keySet()) {
            HistoryRequest request = (HistoryRequest) key;
            QueryHandle holder = request.getHandle();
            List cancels = holder.getCancelQueries();
            enqueueCancels(cancels);
            holder.close();
            if (guard) return;
        }
        timeSeriesRequests.clear();
        // Set only after both maps have been emptied. The two tasks submitted next depend on it to
        // clear the volume cache and stop the executor.
        terminated = true;
        executor.submit(expiryTask);
        executor.submit(queueTask);
    }

    /**
     * Volumeless, calculated and synthetic graphs, and any call after shutdown, get an immediate
     * onVolume(Long.MAX_VALUE, Double.MAX_VALUE) with no query. A non-null key with a cache hit is
     * answered at once from the cache. Otherwise a VOLUME query is built and queued, and the
     * callback is stored.
     */
    public void requestVolume(TwsChartSettings settings, TwsGraphSettings graphSettings,
                              Date from, Date till, Object key, VolumeCallback callback) {
        boolean guard = ChartWindow.flowGuard;
        boolean noData = graphSettings.isVolumeless();
        if (!guard) {
            if (noData) {
                callback.onVolume(Long.MAX_VALUE, Double.MAX_VALUE);
                return;
            }
            noData = graphSettings.isCalculated();
        }
        if (!guard) {
            if (noData) {
                callback.onVolume(Long.MAX_VALUE, Double.MAX_VALUE);
                return;
            }
            noData = graphSettings.isSynthetic();
        }
        if (!guard) {
            if (noData) {
                callback.onVolume(Long.MAX_VALUE, Double.MAX_VALUE);
                return;
            }
            noData = terminated;
        }
        if (noData) {
            callback.onVolume(Long.MAX_VALUE, Double.MAX_VALUE);
            return;
        }
        ComboUtils.log("requestVolume from " + from + " till " + till);
        if (!guard) {
            if (key != null) {
                CachedVolume holder = (CachedVolume) volumeCache.get(key);
                if (guard) return;
                if (holder != null) {
                    ComboUtils.log("Sending from cache: " + holder + " key=" + key);
                    callback.onVolume(holder.getVolume(), holder.getWeightedValue());
                    return;
                }
            }
        }
        int id = requestCounter++;
        HistoryRequest request = new HistoryRequest(key, REQUEST_PREFIX + id, id, new VolumeQueryListener(this));
        // The setters below act on this clone, not on the caller's graphSettings. The clone is
        // switched to volume data, default aggregation, its volume range and volume-only mode.
        TwsGraphSettings copy = (TwsGraphSettings) graphSettings.clone();
        copy.setDataKind(DataKind.VOLUME);
        copy.setAggregation(Aggregation.DEFAULT);
        copy.setRange(copy.getVolumeRange());
        copy.setVolumeOnly(true);
        Vector queries = queryBuilder.buildQueries(queryBuilder.createRequest(copy, request.getName(), request.getId()),
                copy, settings, from, till, false, 0L, 0L, QueryKind.VOLUME, false);
        // The callback is put into the map before the queries are enqueued, so it is already there
        // before any of them can be sent.
        historyRequests.put(request, callback);
        request.setQueries(queries);
        enqueueQueries(queries);
        // With flowGuard false this return means the callback is not called here.
        if (!guard) return;
        callback.onVolume(Long.MAX_VALUE, Double.MAX_VALUE);
    }

    /**
     * Unlike requestVolume, this method has no volumeless or terminated check and no clone. On a
     * cache miss it changes the caller's own settings: keep-up-to-date off, snapshot on, and on
     * the graph volume-only off with bars and last shown. A null key always skips the cache.
     */
    public void requestTimeSeries(TwsChartSettings settings, TwsGraphSettings graphSettings,
                                  Date from, Date till, Object key, SeriesCallback callback) {
        boolean guard = ChartWindow.flowGuard;
        ComboUtils.log("requestTimeSeries from " + from + " till " + till);
        if (!guard) {
            if (key != null) {
                Map map = (Map) seriesCache.get(key);
                if (guard) return;
                if (map != null) {
                    ComboUtils.log("Sending from cache: " + map + " key=" + key);
                    callback.onSeries(map);
                    return;
                }
            }
            settings.setKeepUpToDate(false);
            settings.setSnapshot(true);
            graphSettings.setVolumeOnly(false);
            graphSettings.setShowBars(true);
            graphSettings.setShowLast(true);
        }
        int id = requestCounter++;
        TimeSeriesRequest request = new TimeSeriesRequest(key, REQUEST_PREFIX + id, id, new SeriesQueryListener(this, null));
        Vector queries = queryBuilder.buildQueries(queryBuilder.createRequest(graphSettings, request.getName(), request.getId()),
                graphSettings, settings, from, till, false, 0L, 0L, QueryKind.TIME_SERIES, false);
        timeSeriesRequests.put(request, callback);
        request.setQueries(queries);
        enqueueQueries(queries);
    }

    private void flushPending() {
        boolean guard = ChartWindow.flowGuard;
        if (!guard) {
            // While blocked, the pending lists stay untouched and are sent on a later run after
            // QueryListener.onReady.
            if (!running) return;
        }
        List queries;
        List cancels;
        // The swap happens under the lock, so enqueue calls can keep appending while this thread
        // filters and sends without holding it.
        synchronized (lock) {
            queries = pendingQueries;
            cancels = pendingCancels;
            pendingQueries = new LinkedList<>();
            pendingCancels = new LinkedList<>();
        }
        // a query that is cancelled before it was sent is dropped together with its cancel
        Iterator query = queries.iterator();
        // Example: pending queries A and B with one cancel whose id equals B's: B and that cancel
        // are both removed, A goes out, and no cancel is sent. Each cancel removes at most one
        // query, so with two queries sharing an id and one cancel, the second query is still sent.
        while (query.hasNext()) {
            Query q = (Query) query.next();
            Iterator cancel = cancels.iterator();
            while (cancel.hasNext()) {
                CancelQuery cq = (CancelQuery) cancel.next();
                boolean match = q.getId().equals(cq.getId());
                if (!match) continue;
                cancel.remove();
                query.remove();
                break;
            }
        }
        boolean empty = queries.isEmpty();
        if (!guard) {
            if (!empty) {
                // Queries go out before cancels, as two separate sends with different type codes,
                // and both use queryListener.
                getSession().sendQueries(queries, 'W', queryListener);
            }
            empty = cancels.isEmpty();
        }
        if (!empty) {
            getSession().sendQueries(cancels, 'Z', queryListener);
        }
    }

    /**
     * Every call submits another queue task, so several enqueues can cause several flushes; a
     * flush that finds empty lists sends nothing.
     */
    private void enqueueQueries(List list) {
        synchronized (lock) {
            pendingQueries.addAll(list);
        }
        executor.submit(queueTask);
    }

    private void enqueueCancels(List list) {
        synchronized (lock) {
            pendingCancels.addAll(list);
        }
        executor.submit(queueTask);
    }

    /**
     * Package accessors that let the helper Runnable and listener classes reach private state.
     */
    static boolean isTerminated(HistoryQueryManager manager) {
        return manager.terminated;
    }

    static BoundedCache getVolumeCache(HistoryQueryManager manager) {
        return manager.volumeCache;
    }

    static TaskQueue getExecutor(HistoryQueryManager manager) {
        return manager.executor;
    }

    static void flushPendingOf(HistoryQueryManager manager) {
        manager.flushPending();
    }

    /**
     * Returns the value it was given.
     */
    static boolean setRunning(HistoryQueryManager manager, boolean running) {
        manager.running = running;
        return running;
    }

    static Runnable getQueueTask(HistoryQueryManager manager) {
        return manager.queueTask;
    }

    static Map getHistoryRequests(HistoryQueryManager manager) {
        return manager.historyRequests;
    }

    static Runnable getExpiryTask(HistoryQueryManager manager) {
        return manager.expiryTask;
    }

    static Map getTimeSeriesRequests(HistoryQueryManager manager) {
        return manager.timeSeriesRequests;
    }

    static BoundedCache getSeriesCache(HistoryQueryManager manager) {
        return manager.seriesCache;
    }
}
