package jutils.thread;

/** A worker thread that runs the Runnables posted to it. */
public class TaskThread extends WorkerThread {
	public TaskThread(String name, Object lock) {
		super(name, lock, null);
	}

	public void post(Runnable task) {
		super.post(task);
	}
}
