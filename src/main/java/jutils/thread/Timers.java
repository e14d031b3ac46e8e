package jutils.thread;

import java.util.Timer;
import java.util.TimerTask;

public class Timers {
	private static final Timer TIMER = new Timer("Timers", true);

	/** Runs the task once after the delay. */
	public static void schedule(long delayMillis, final Runnable task) {
		TIMER.schedule(new TimerTask() {
			public void run() { task.run(); }
		}, delayMillis);
	}
}
