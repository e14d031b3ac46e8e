package trader.common;

import java.awt.Component;

import javax.swing.Box;

public class Spacing {
	/** The gap between two buttons. */
	public static Component createGap() {
		return Box.createHorizontalStrut(8);
	}
}
