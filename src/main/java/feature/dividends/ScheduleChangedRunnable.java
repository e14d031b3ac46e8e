/*
 * Tells a listener that its schedule model changed, calling it while holding the shared ComboUtils
 * lock.
 */
package feature.dividends;

import jutils.ComboUtils;

class ScheduleChangedRunnable implements Runnable {
	final DividendScheduleModel owner;

	final ScheduleListener listener;

	ScheduleChangedRunnable(DividendScheduleModel model, ScheduleListener scheduleListener) {
		owner = model;
		listener = scheduleListener;
	}

	public void run() {
		synchronized (ComboUtils.lock()) {
			listener.scheduleChanged(owner);
		}
	}
}
