/*
 * Runs submitted tasks in the background on a fixed pool of daemon threads, so they do not keep
 * the program alive. With more than one thread, tasks may run at the same time.
 */
package jutils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** Runs tasks in the background on a fixed number of named daemon threads. */
public class WorkerQueue {
    private final ExecutorService executor;

    private WorkerQueue(final String name, int threads) {
        executor = Executors.newFixedThreadPool(threads, new ThreadFactory() {
            public Thread newThread(Runnable r) {
                // Every pool thread carries the same name.
                Thread t = new Thread(r, name);
                t.setDaemon(true);
                return t;
            }
        });
    }

    public static WorkerQueue create(String name, int threads) {
        return new WorkerQueue(name, threads);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
