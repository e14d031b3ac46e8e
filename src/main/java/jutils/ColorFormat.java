package jutils;

import java.awt.Color;

/** Colors as HTML text. */
public class ColorFormat {
    /** "#rrggbb". */
    public static String toHex(Color c) {
        return "#" + Integer.toHexString(0x1000000 | (c.getRGB() & 0xffffff)).substring(1);
    }
}
