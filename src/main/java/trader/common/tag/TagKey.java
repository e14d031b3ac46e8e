package trader.common.tag;

import ji18n.Language;

/** A key of a user-interface text. */
public class TagKey {
	private final String key;

	public TagKey(String key) {
		this.key = key;
	}

	/** The text in the user's language. */
	public String getText() {
		return Language.translate(key);
	}

	public String getKey() {
		return key;
	}

	/** The value this key stands for: its text. */
	public String getValue() {
		return getText();
	}

	/** A border titled with the text. */
	public javax.swing.border.Border createBorder(veldaren.plaf.BorderKind kind) {
		return javax.swing.BorderFactory.createTitledBorder(getText());
	}

	/** The text with {0}, {1}... replaced by the arguments. */
	public String format(String[] args) {
		return java.text.MessageFormat.format(getText(), (Object[])args);
	}

	public String toString() {
		return getText();
	}
}
