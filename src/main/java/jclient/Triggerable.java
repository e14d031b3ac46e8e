package jclient;

/** A task the session's scheduler triggers at each tick while it runs; it blinks on and off. */
public abstract class Triggerable {
    protected final TraderSession session;
    private boolean running;
    private boolean on;

    protected Triggerable(TraderSession session) {
        this.session = session;
    }

    /** A repeating task stays scheduled after it stops; another is dropped. */
    public boolean isRepeating() {
        return true;
    }

    public abstract void onTrigger();

    public synchronized void start() {
        running = true;
    }

    public synchronized void stop() {
        running = false;
    }

    public synchronized boolean isRunning() {
        return running;
    }

    /** Alternates while running; false once stopped. */
    public synchronized boolean nextBlinkState() {
        on = running && !on;
        return on;
    }
}
