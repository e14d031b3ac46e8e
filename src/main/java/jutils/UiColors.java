/*
 * Holds shared colors, such as the orange-yellow background used for blinking.
 */
package jutils;

import java.awt.Color;

public class UiColors {
	public static final Color BLINK_BACKGROUND = new Color(255, 200, 0);
}
