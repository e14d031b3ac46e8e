package jcomb;

/** The panel a chain of filter units lives in. */
public interface FilterHost {
	void setActive(boolean active);

	void showMessage(String text, boolean error);

	/** Narrows the selection by the field's value; false when no instrument is left. */
	boolean filterValues(String field, String op, String liveLow, String liveHigh, String hysterLow, FilterUnit target);
}
