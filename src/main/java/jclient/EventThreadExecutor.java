package jclient;

import java.util.concurrent.Executor;

import javax.swing.SwingUtilities;

/** Runs tasks on the event thread: at once when called there, else in order later. */
class EventThreadExecutor implements Executor {
    public void execute(Runnable task) {
        if (SwingUtilities.isEventDispatchThread()) task.run();
        else SwingUtilities.invokeLater(task);
    }
}
