package trader.common;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import jclient.TraderWindow;

/** The open windows of the program, in order of opening. */
public class WindowRegistry {
    /** The registry's state while the program runs; windows can be hosted. */
    public static final int OPEN = 1;
    /** The state after close: no window can be hosted. */
    public static final int CLOSED = 2;

    private final List windows = new ArrayList();
    private final WindowHost host;
    private int state = OPEN;

    public WindowRegistry(Frame owner) {
        host = new WindowHost(this, owner);
    }

    /** The host for new windows, or null once closed */
    public WindowHost getHost() {
        return state == OPEN ? host : null;
    }

    public int getState() {
        return state;
    }

    /** Disposes every window; no window can be hosted afterwards. */
    public void close() {
        state = CLOSED;
        Object[] all = windows.toArray();
        for (int i = 0; i < all.length; i++) ((TraderWindow) all[i]).dispose();
        windows.clear();
    }

    synchronized void add(TraderWindow window) {
        if (!windows.contains(window)) windows.add(window);
    }

    synchronized void remove(TraderWindow window) {
        windows.remove(window);
    }

    /** The first window the filter accepts, or null */
    public TraderWindow find(WindowFilter filter) {
        Object[] all = snapshot();
        for (int i = 0; i < all.length; i++) {
            if (filter.accept((TraderWindow) all[i])) return (TraderWindow) all[i];
        }
        return null;
    }

    public void visit(WindowVisitor visitor) {
        Object[] all = snapshot();
        for (int i = 0; i < all.length; i++) visitor.visit((TraderWindow) all[i]);
    }

    public synchronized int size() {
        return windows.size();
    }

    private synchronized Object[] snapshot() {
        return windows.toArray();
    }
}
