package jutils;

/** Splits a text at a separator character; empty fields count. */
public class Tokenizer {
	private final String text;
	private final char sep;
	private int pos;

	public Tokenizer( String text, char sep) {
		this.text = text;
		this.sep = sep;
	}

	public boolean hasNext() {
		return pos <= text.length();
	}

	/** The next field; throws once none is left. */
	public String next() {
		if( !hasNext())  throw new java.util.NoSuchElementException( text);
		int end = text.indexOf( sep, pos);
		if( end < 0)  end = text.length();
		String field = text.substring( pos, end);
		pos = end + 1;
		return field;
	}

	/** The text not read yet. */
	public String rest() {
		return hasNext() ? text.substring( pos) : "";
	}
}
