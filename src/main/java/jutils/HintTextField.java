/*
 * Text field that draws a hint string over itself when it has a hint, lacks focus and holds only
 * whitespace. Normal painting runs first, then HintPainter draws the hint on top. setHint repaints
 * only when the hint really changes, and clearHint removes it.
 */
package jutils;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JTextField;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import trader.common.HintPainter;

public class HintTextField extends JTextField {
	public HintTextField() { this( null, null, 0); }
	public HintTextField( String text) { this( null, text, 0); }
	public HintTextField( int columns) { this( null, null, columns); }
	public HintTextField( String text, int columns) { this( null, text, columns); }
	public HintTextField( Document doc, String text, int columns) { this( doc, text, columns, null); }

	public HintTextField( Document doc, String text, int columns, String hint) {
		super( doc, text, columns);
		this.hint = hint;
	}

	public void setHint( String hint) {
		if( !Utils.equal( hint, this.hint)) {
			this.hint = hint;
			repaint();
		}
	}

	/** ensures no hint is shown */
	public void clearHint() {
		setHint( null);
	}

	public void paint( Graphics g) {
		super.paint( g);
		try {
			// Reads the whole document text; a BadLocationException is swallowed, leaving just the
			// normal rendering.
			String text = getDocument().getText( 0, getDocument().getLength());
			if( hint == null)	return;
			// A field holding "   " still shows the hint, since the text is trimmed before the
			// length check.
			if( hasFocus() || text.trim().length() > 0)	return;
			HintPainter.paintHint( ( Graphics2D) g, this, hint);
		}
		catch( BadLocationException e) {}
	}

	private String hint;
}
