/*
 * Keeps a list of tasks and fires each on every tick of a half-second Swing timer, which stops
 * once the list is empty.
 */
package jclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Timer;

/** Triggers the scheduled tasks twice a second on the event thread. */
public class Scheduler implements ActionListener {
    private final List tasks = new ArrayList();
    private final Timer timer = new Timer(500, this);

    /**
     * Scheduling the same task twice keeps one entry.
     */
    public synchronized void schedule(Triggerable task) {
        if (!tasks.contains(task)) tasks.add(task);
        timer.start();
    }

    public void actionPerformed(ActionEvent e) {
        // Tasks are copied under the lock, so a trigger that schedules another task does not
        // change the list being walked.
        Object[] copy;
        synchronized (this) {
            copy = tasks.toArray();
        }
        for (int i = 0; i < copy.length; i++) {
            Triggerable t = (Triggerable)copy[i];
            // Read before the trigger: a one-shot task is dropped only if it was not running
            // before this tick, so a task that starts now stays for the next tick.
            boolean running = t.isRunning();
            t.onTrigger();
            if (!running && !t.isRepeating()) {
                synchronized (this) {
                    tasks.remove(t);
                }
            }
        }
        synchronized (this) {
            if (tasks.isEmpty()) timer.stop();
        }
    }
}
