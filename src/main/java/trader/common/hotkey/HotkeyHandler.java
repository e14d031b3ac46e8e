package trader.common.hotkey;

import java.awt.event.KeyEvent;

/** Handles the hot keys of a window; true when it used the key. */
public interface HotkeyHandler {
    boolean handleKey(KeyEvent e);

    /** A click that pressed and released the same cell; handlers of keys only ignore it. */
    default void onMouseClicked(java.awt.event.MouseEvent e) {
    }
}
