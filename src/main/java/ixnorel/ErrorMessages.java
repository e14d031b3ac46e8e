package ixnorel;

import java.text.MessageFormat;

import trader.common.tag.TagKey;

/** The error texts reported to API clients; the ones with values are formatted with them. */
class ErrorMessages {
	static final String SHORT_SALE_INFO_NOT_ALLOWED = "Short sale information is only allowed when clearing.";
	static final String INVALID_SHORT_SALE = "Invalid short sale type for the leg's side.";
	static final String INVALID_SHORT_SALE_SLOT = "Invalid short sale slot: it must be 1 or 2.";
	static final String LOCATION_NOT_ALLOWED = "A short sale location is not allowed with slot 1.";
	static final String LOCATION_REQUIRED = "A short sale location is required with slot 2.";
	static final String NO_COMBO_LEGS = "No combo legs given.";
	static final String INVALID_WHAT_TO_SHOW = "Invalid what to show value.";
	static final String INVALID_SYMBOL = "Invalid symbol.";
	static final String DUPLICATE_REQUEST = "Duplicate request id.";

	static final ErrorMessages INVALID_COMBO_LEG = new ErrorMessages("Invalid combo leg: {0}.");
	static final ErrorMessages INVALID_FIELD = new ErrorMessages("Invalid field: {0}.");
	static final ErrorMessages GENERIC_ERROR = new ErrorMessages("Error: {0}");

	private final String pattern;

	private ErrorMessages(String pattern) {
		this.pattern = pattern;
	}

	/** The text with the value; an exception gives its message. */
	String format(Object value) {
		if (value instanceof Throwable) value = ((Throwable)value).getMessage();
		return MessageFormat.format(pattern, new Object[] { String.valueOf(value) });
	}

	/** The text naming a numbered item, e.g. "Leg 2". */
	String format(TagKey item, int number) {
		return format(item.format(new String[] { String.valueOf(number) }));
	}
}
