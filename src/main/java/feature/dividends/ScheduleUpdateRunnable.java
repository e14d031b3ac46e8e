package feature.dividends;

import jutils.ComboUtils;

class ScheduleUpdateRunnable implements Runnable {
	final PendingScheduleQuery owner;

	final ScheduleCallback callback;

	ScheduleUpdateRunnable(PendingScheduleQuery query, ScheduleCallback scheduleCallback) {
		owner = query;
		callback = scheduleCallback;
	}

	/**
	 * Delivers the newly loaded schedule to a waiting callback under the shared ComboUtils lock.
	 */
	public void run() {
		synchronized (ComboUtils.lock()) {
			callback.onScheduleReady(PendingScheduleQuery.scheduleOf(owner));
		}
	}
}
