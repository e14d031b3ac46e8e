/*
 * Fixed border styles, each just a line colour; the private constructor means only the constants
 * declared here can exist.
 */
package jaccount.base;

import java.awt.Color;

/** The line colors of border styles. */
public class BorderStyles {
    public static final BorderStyles HEADER = new BorderStyles(Color.GRAY);

    private final Color color;

    private BorderStyles(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }
}
