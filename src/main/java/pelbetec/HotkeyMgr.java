/*
 * Registers itself with the current keyboard focus manager when constructed, so it sees key events
 * from the whole application. Only key presses made while its own window has focus are passed on
 * to the handler.
 */
package pelbetec;

import java.awt.KeyboardFocusManager;
import java.awt.KeyEventDispatcher;
import java.awt.Window;
import java.awt.event.KeyEvent;

import trader.common.hotkey.HotkeyHandler;

/** Hands the keys pressed in a window to its hot-key handler. */
public class HotkeyMgr implements KeyEventDispatcher {
    private final Window window;
    private final HotkeyHandler handler;

    public HotkeyMgr(Window window, HotkeyHandler handler) {
        this.window = window;
        this.handler = handler;
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);
    }

    public boolean dispatchKeyEvent(KeyEvent e) {
        // Returning true consumes the event; releases, other windows' keys and keys the handler
        // declines return false and go on to normal dispatch.
        return e.getID() == KeyEvent.KEY_PRESSED && window.isFocused() && handler.handleKey(e);
    }
}
