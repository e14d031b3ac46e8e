package jutils;

import java.awt.Color;

/** Colour helpers. */
public class ColorUtils {
	/** Each of red, green and blue differ by 16 or less. */
	public static boolean isSimilar(Color a, Color b) {
		return Math.abs(a.getRed() - b.getRed()) <= 16 && Math.abs(a.getGreen() - b.getGreen()) <= 16 && Math.abs(a.getBlue() - b.getBlue()) <= 16;
	}

	/** The colour with red, green and blue times the factor (at most 255). */
	public static Color scale(Color c, float factor) {
		return new Color(Math.min(255, (int)(c.getRed() * factor)), Math.min(255, (int)(c.getGreen() * factor)), Math.min(255, (int)(c.getBlue() * factor)), c.getAlpha());
	}
}
