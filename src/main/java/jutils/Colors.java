package jutils;

import java.awt.Color;

/** Colours of the program's tables. */
public class Colors {
	/** Background of the position columns. */
	public static final Color POSITION_BG = new Color(0, 70, 120);
}
