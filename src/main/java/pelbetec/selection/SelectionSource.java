package pelbetec.selection;

/**
 * An origin of a selection that supplies the <code>SelectionRule</code> for
 * its selection.
 */
public interface SelectionSource {
	/**
	 * Supplies the rule that selections from this source should record as their origin.
	 */
	public SelectionRule getRule();
}
