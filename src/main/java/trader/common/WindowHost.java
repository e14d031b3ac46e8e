package trader.common;

import java.awt.Frame;

import jclient.TraderWindow;

/** Where the program's windows live: it places each new window over the owner frame and registers it. */
public class WindowHost {
    private final WindowRegistry registry;
    private final Frame owner;

    WindowHost(WindowRegistry registry, Frame owner) {
        this.registry = registry;
        this.owner = owner;
    }

    /** Registers the window until it is disposed. */
    public void add(final TraderWindow window) {
        if (owner != null) window.setLocationRelativeTo(owner);
        registry.add(window);
        window.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent e) {
                registry.remove(window);
            }
        });
    }
}
