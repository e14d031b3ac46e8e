package feature.dividends;

import jutils.ComboUtils;

class ScheduleFailedRunnable implements Runnable {
	final PendingScheduleQuery owner;

	final QueryCallback callback;

	ScheduleFailedRunnable(PendingScheduleQuery query, QueryCallback queryCallback) {
		owner = query;
		callback = queryCallback;
	}

	/**
	 * Tells a waiting callback that the schedule query failed, holding the shared ComboUtils
	 * lock.
	 */
	public void run() {
		synchronized (ComboUtils.lock()) {
			callback.onFailed();
		}
	}
}
