package jutils;

import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.swing.UIManager;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.PlainDocument;

/**
 * Takes only integer input: digits, the sign and the format's grouping separator; strict, the
 * whole text must also read as one integer. Refused input beeps and leaves the caret at the edit.
 */
class IntegerDocument extends PlainDocument {
	IntegerDocument( NumberFormat format) {
		this.format = format;
	}

	void setStrict( boolean strict) { this.strict = strict; }
	void setCaret( Caret caret) { this.caret = caret; }

	public void insertString( int offs, String str, AttributeSet a) throws BadLocationException {
		if( str == null)	return;
		String text = getText( 0, getLength());
		if( accepts( text.substring( 0, offs) + str + text.substring( offs)))
			super.insertString( offs, str, a);
		else {
			UIManager.getLookAndFeel().provideErrorFeedback( null);
			if( caret != null)	caret.setDot( offs);
		}
	}

	private boolean accepts( String text) {
		for( int i = 0; i < text.length(); i++) {
			char c = text.charAt( i);
			if( !Character.isDigit( c) && c != '-' && c != GROUPING)	return false;
		}
		if( !strict || text.length() == 0 || text.equals( "-"))	return true;
		ParsePosition pos = new ParsePosition( 0);
		format.parse( text, pos);
		return pos.getIndex() == text.length();
	}

	private static final char GROUPING = new java.text.DecimalFormatSymbols().getGroupingSeparator();
	private final NumberFormat format;
	private boolean strict;
	private Caret caret;
}
