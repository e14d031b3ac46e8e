package jcolumn;

import ji18n.Language;

/** One field of a speed panel: its key, whether it shows and whether it takes focus. */
public class SpeedPanelAttributeInfo {
    private final String key;
    private boolean visible;
    private final boolean focusable;

    SpeedPanelAttributeInfo(String key, boolean visible, boolean focusable) {
        this.key = key;
        this.visible = visible;
        this.focusable = focusable;
    }

    public String getKey() { return key; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isFocusable() { return focusable; }

    public String getLabel() {
        return Language.translate(key);
    }
}
