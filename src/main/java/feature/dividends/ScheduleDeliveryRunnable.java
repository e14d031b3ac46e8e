package feature.dividends;

import jutils.CommonUtils;

class ScheduleDeliveryRunnable implements Runnable {
	final PendingScheduleQuery owner;

	final ScheduleCallback callback;

	ScheduleDeliveryRunnable(PendingScheduleQuery query, ScheduleCallback scheduleCallback) {
		owner = query;
		callback = scheduleCallback;
	}

	/**
	 * Hands the already loaded schedule to the callback under the shared CommonUtils lock.
	 */
	public void run() {
		synchronized (CommonUtils.lock()) {
			callback.onScheduleReady(PendingScheduleQuery.scheduleOf(owner));
		}
	}
}
