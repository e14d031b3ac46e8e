package feature.clearing;

import jattrib.attribs.Clearing;
import jclient.ClearingSelection;

public class ClearingUtils {
	/**
	 * A linked account makes the target clear away at it, for both accounts; otherwise a reset
	 * puts the target back to the default mode.
	 */
	public static void update(ClearingSelection target, ClearingSelection source, boolean reset) {
		if (source.getLinkedAccount() != null) {
			target.setMode(ClearingMode.LINKED);
			target.setClearing(new Clearing(source.getLinkedAccount(), false));
		} else if (reset) {
			target.setMode(ClearingMode.DEFAULT);
		}
	}
}
