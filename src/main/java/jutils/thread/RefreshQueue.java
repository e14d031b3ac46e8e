package jutils.thread;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.Timer;

/**
 * Batches refreshes: an item scheduled is handed to the task once, delay milliseconds after the first
 * of a batch, on the Swing event thread; scheduling it again meanwhile adds nothing.
 */
public class RefreshQueue implements ActionListener {
	private final Task task;
	private final Set pending = new LinkedHashSet();
	private final Timer timer;

	public RefreshQueue(int delay, Task task) {
		this.task = task;
		timer = new Timer(delay, this);
		timer.setRepeats(false);
	}

	public synchronized void schedule(Object item) {
		pending.add(item);
		if (!timer.isRunning()) timer.start();
	}

	public synchronized void clear() {
		pending.clear();
		timer.stop();
	}

	public void actionPerformed(ActionEvent e) {
		Object[] items;
		synchronized (this) {
			items = pending.toArray();
			pending.clear();
		}
		for (int i = 0; i < items.length; i++) task.execute(items[i]);
	}
}
