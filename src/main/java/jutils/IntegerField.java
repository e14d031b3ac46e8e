package jutils;

import java.text.NumberFormat;
import java.text.ParseException;

public class IntegerField extends HintTextField {
	public IntegerField( int columns) { this( columns, false); }
	public IntegerField( int columns, boolean strict) { super( "", columns); installDocument( strict); }
	public IntegerField() { this( false); }
	public IntegerField( boolean strict) { installDocument( strict); }

	/** installs a document bound to the integer format, passing on the strict flag and this field's caret */ 
	private void installDocument( boolean strict) {
		IntegerDocument doc = new IntegerDocument( format);
		doc.setStrict( strict);
		doc.setCaret( getCaret());
		setDocument( doc);
	}

	/** @return MAX_VALUE if cannot parse */
	public int getValue() {
		// NumberFormat parses only the leading integer, so "12abc" and "3.7" give 12 and 3.
		try { return format.parse( super.getText()).intValue(); }
		catch( ParseException e) { return Integer.MAX_VALUE; }
	}

	/** @return MAX_VALUE if cannot parse */
	public int getIntValue() {
		try { return format.parse( super.getText()).intValue(); }
		catch( ParseException e) { return Integer.MAX_VALUE; }
	}
	
	public int parseValue() throws ParseException {
		return format.parse( super.getText()).intValue();
	}

	/** @return the parsed integer as a String, or the raw text if it cannot be parsed */
	public String getText() {
		// Returns the reparsed number, so "1,234" becomes "1234" in a comma-grouping locale.
		try { return String.valueOf( parseValue()); }
		catch( ParseException e) {
			return super.getText();
		} 
	}
	
	/** exposed in case you don't want to parse the integer entered. */
	public String getRawText() {
		return super.getText();
	}

	/**
	 * Uses the default locale's grouping, e.g. 1234567 gives "1,234,567" in a US locale.
	 */
	public static String formatInt( int num) {
		return format.format( num);
	}

	public void setValue( int num) {
		// MAX_VALUE clears the field, matching the sentinel that getValue returns for empty text.
		if( num != Integer.MAX_VALUE) {
			setText( String.valueOf( num));
		}
		else setText( "");
	}

	public void setFormattedValue( int i) {
		// Sets only the hint; it shows while the field is empty and unfocused.
		setHint( formatInt( i));
	}
	
	/**
	 * Shared by all fields; NumberFormat is not synchronized, so use it from one thread.
	 */
	private static NumberFormat format = NumberFormat.getIntegerInstance();
}
