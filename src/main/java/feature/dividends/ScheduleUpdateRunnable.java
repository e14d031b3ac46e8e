package feature.dividends;

import jutils.CommonUtils;

class ScheduleUpdateRunnable implements Runnable {
	final PendingScheduleQuery owner;

	final ScheduleCallback callback;

	ScheduleUpdateRunnable(PendingScheduleQuery query, ScheduleCallback scheduleCallback) {
		owner = query;
		callback = scheduleCallback;
	}

	/**
	 * Delivers the newly loaded schedule to a waiting callback under the shared CommonUtils lock.
	 */
	public void run() {
		synchronized (CommonUtils.lock()) {
			callback.onScheduleReady(PendingScheduleQuery.scheduleOf(owner));
		}
	}
}
