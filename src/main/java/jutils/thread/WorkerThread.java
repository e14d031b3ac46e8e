package jutils.thread;

import java.util.LinkedList;

import jutils.ComboUtils;

/**
 * A thread that hands the posted items, in order, to its handler (or runs them when it has none),
 * holding the lock if one is given.
 */
public class WorkerThread extends Thread {
	private final LinkedList queue = new LinkedList();
	private final Object lock;
	private final Handler handler;
	private boolean stopped;

	public WorkerThread(String name, Object lock, Handler handler) {
		super(name);
		setDaemon(true);
		this.lock = lock;
		this.handler = handler;
	}

	public void post(Object item) {
		synchronized (queue) {
			queue.addLast(item);
			queue.notifyAll();
		}
	}

	public void shutdown() {
		synchronized (queue) {
			stopped = true;
			queue.notifyAll();
		}
	}

	public void run() {
		while (true) {
			Object item;
			synchronized (queue) {
				while (queue.isEmpty() && !stopped) {
					try {
						queue.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				if (stopped) return;
				item = queue.removeFirst();
			}
			try {
				if (lock == null) process(item);
				else synchronized (lock) { process(item); }
			} catch (RuntimeException e) {
				ComboUtils.logError(getName(), e);
			}
		}
	}

	private void process(Object item) {
		if (handler != null) handler.handle(item);
		else ((Runnable)item).run();
	}
}
