package jutils.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Runs tasks one after another on its own daemon thread; at most capacity tasks wait. */
public class TaskQueue {
    private final ThreadPoolExecutor executor;

    private TaskQueue(final String name, int capacity) {
        executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(capacity), new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name);
                t.setDaemon(true);
                return t;
            }
        });
    }

    public static TaskQueue create(String name, int capacity) {
        return new TaskQueue(name, capacity);
    }

    /** Queues the task; a full or stopped queue drops it with a message */
    public void submit(Runnable task) {
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            System.err.println("task dropped: " + e.getMessage());
        }
    }

    /** Runs no more tasks after the current one */
    public void stop() {
        executor.shutdownNow();
    }
}
