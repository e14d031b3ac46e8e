package feature.dividends;

import jutils.ComboUtils;

class ScheduleDeliveryRunnable implements Runnable {
	final PendingScheduleQuery owner;

	final ScheduleCallback callback;

	ScheduleDeliveryRunnable(PendingScheduleQuery query, ScheduleCallback scheduleCallback) {
		owner = query;
		callback = scheduleCallback;
	}

	/**
	 * Hands the already loaded schedule to the callback under the shared ComboUtils lock.
	 */
	public void run() {
		synchronized (ComboUtils.lock()) {
			callback.onScheduleReady(PendingScheduleQuery.scheduleOf(owner));
		}
	}
}
