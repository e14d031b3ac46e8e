package jutils.thread;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/** Runs a task once on the Swing thread, a delay after the last schedule(); cancel() drops it. */
public class DelayedTask implements ActionListener {
	private final Timer timer;
	private final Runnable task;

	private DelayedTask(int delay, Runnable task) {
		this.task = task;
		timer = new Timer(delay, this);
		timer.setRepeats(false);
	}

	public static DelayedTask create(int delay, Runnable task) {
		return new DelayedTask(delay, task);
	}

	public void schedule() {
		timer.restart();
	}

	public void cancel() {
		timer.stop();
	}

	public void actionPerformed(ActionEvent e) {
		task.run();
	}
}
