/*
 * Loads one dividend schedule at most once and hands it to every caller who asks. The first
 * requestSchedule starts a query on the data source and parks its callback; requests made while
 * the query is running join the pending set, and requests after loading get the stored schedule at
 * once. onScheduleLoaded builds the DividendScheduleModel and dispatches it to all parked
 * callbacks, while onQueryFailed reports the failure to them. Both clear the pending set, and
 * after a failure the schedule is still null, so the next request starts a new query.
 */
package feature.dividends;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import jfix.LegAction;

import jutils.ComboUtils;

public class PendingScheduleQuery {
	private DividendDataSource m_dataSource;

	private DividendScheduleModel m_schedule;

	// callbacks waiting while the query is in flight
	private HashSet m_pendingCallbacks;

	public DividendScheduleModel getSchedule() {
		return m_schedule;
	}

	PendingScheduleQuery(DividendDataSource dataSource) {
		m_dataSource = dataSource;
	}

	/**
	 * The data source must be set; every callback runs through m_dataSource.execute rather than
	 * directly on the caller's thread.
	 */
	synchronized void requestSchedule(ScheduleRequest request, String label, LegAction action, ScheduleCallback callback) {
		ComboUtils.checkNotNull(m_dataSource);
		PendingScheduleQuery query = this;

		if (DividendSchedule.mode == 0) {
			if (query.m_schedule != null) {
				m_dataSource.execute(new ScheduleDeliveryRunnable(this, callback));
				return;
			}

			query = this;
		}

		HashSet callbacks = query.m_pendingCallbacks;

		if (DividendSchedule.mode == 0) {
			if (callbacks == null) {
				m_pendingCallbacks = new HashSet();
				m_dataSource.query(request.getKey(), action, new ScheduleQueryCallback(this, request));
			}

			callbacks = m_pendingCallbacks;
		}

		callbacks.add(callback);
	}

	/**
	 * The schedule is kept for later requests, and each parked callback receives it through a
	 * ScheduleUpdateRunnable.
	 */
	private synchronized void onScheduleLoaded(ScheduleRequest request, DividendProvider provider) {
		int mode = DividendSchedule.mode;
		List payments = provider.paymentsFor(request.getDate());
		m_schedule = new DividendScheduleModel(m_dataSource, provider, payments, request.getDate());
		Iterator iterator = m_pendingCallbacks.iterator();

		while (iterator.hasNext()) {
			ScheduleCallback callback = (ScheduleCallback) iterator.next();
			m_dataSource.execute(new ScheduleUpdateRunnable(this, callback));

			if (mode != 0) {
				return;
			}
		}

		m_pendingCallbacks = null;
	}

	private synchronized void onQueryFailed() {
		int mode = DividendSchedule.mode;
		Iterator iterator = m_pendingCallbacks.iterator();

		while (iterator.hasNext()) {
			QueryCallback callback = (QueryCallback) iterator.next();
			m_dataSource.execute(new ScheduleFailedRunnable(this, callback));

			if (mode != 0) {
				return;
			}
		}

		m_pendingCallbacks = null;
	}

	/**
	 * Does nothing until a schedule has loaded.
	 */
	synchronized void recalculate(DividendProvider provider) {
		DividendScheduleModel schedule = m_schedule;

		if (DividendSchedule.mode == 0) {
			if (schedule == null) {
				return;
			}

			schedule = m_schedule;
		}

		schedule.recalculate(provider);
	}

	/**
	 * These static methods let other classes in the package reach this object's private schedule
	 * and handlers.
	 */
	static DividendScheduleModel scheduleOf(PendingScheduleQuery query) {
		return query.m_schedule;
	}

	static void loadSchedule(PendingScheduleQuery query, ScheduleRequest request, DividendProvider provider) {
		query.onScheduleLoaded(request, provider);
	}

	static void notifyQueryFailed(PendingScheduleQuery query) {
		query.onQueryFailed();
	}
}
