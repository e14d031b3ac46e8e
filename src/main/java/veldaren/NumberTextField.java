/*
 * Guards a text field's content with a document filter. Each insert or replace is first applied to
 * a copy of the current text, and the edit reaches the document only when no spec is set or the
 * spec accepts the whole resulting text.
 */
package veldaren;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.AbstractDocument;

import jcolumn.NumberSpec;

/** A text field that takes only a number as its NumberSpec allows. */
public class NumberTextField extends JTextField {
	/**
	 * While null, every edit passes the filter.
	 */
	private NumberSpec spec;

	public NumberTextField() {
		((AbstractDocument) getDocument()).setDocumentFilter(new NumberFilter(this));
	}

	/**
	 * The spec is cleared while the text is set, so the initial text goes in even if the spec
	 * would refuse it; only later edits are checked.
	 */
	public void configure(NumberSpec spec, String text) {
		this.spec = null;
		setText(text);
		this.spec = spec;
	}

	static class NumberFilter extends DocumentFilter {
		final NumberTextField owner;

		NumberFilter(NumberTextField owner) {
			this.owner = owner;
		}

		public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
			String old = fb.getDocument().getText(0, fb.getDocument().getLength());
			String now = old.substring(0, offset) + (text == null ? "" : text) + old.substring(offset + length);
			if (owner.spec == null || owner.spec.accepts(now)) super.replace(fb, offset, length, text, attrs);
		}

		public void insertString(FilterBypass fb, int offset, String text, AttributeSet attrs) throws BadLocationException {
			// An insert is a replace of zero characters, so it faces the same check.
			replace(fb, offset, 0, text, attrs);
		}
	}
}
