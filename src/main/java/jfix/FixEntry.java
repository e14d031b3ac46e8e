package jfix;

/** One entry of a message: a tag and its value as a number (Double.MAX_VALUE when not one). */
public class FixEntry {
	private final FixField field;

	FixEntry(FixField field) {
		this.field = field;
	}

	public int tag() {
		return field.getTag();
	}

	public double value() {
		try {
			return Double.parseDouble(field.getString());
		} catch (NumberFormatException e) {
			return Double.MAX_VALUE;
		}
	}
}
