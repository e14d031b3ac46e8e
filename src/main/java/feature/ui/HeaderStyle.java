/*
 * Holds one Font style; apply derives the given font in that style, so DEFAULT makes a header
 * bold.
 */
package feature.ui;

import java.awt.Font;

/** The look of a collapsible panel's header. */
public class HeaderStyle {
    public static final HeaderStyle DEFAULT = new HeaderStyle(Font.BOLD);

    private final int fontStyle;

    private HeaderStyle(int fontStyle) {
        this.fontStyle = fontStyle;
    }

    public Font apply(Font font) {
        return font.deriveFont(fontStyle);
    }
}
