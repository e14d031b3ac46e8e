package jutils;

import java.awt.Color;

/** Colours that mark things the user picked. */
public class ColorPalette {
	/** Marks a selected (marked) item. */
	public static final Color SELECTED = new Color(255, 230, 120);
}
