package trader.common.tag;

import javax.swing.JLabel;

/** A label showing the text of a tag key. */
public class TagLabel extends JLabel {
	public TagLabel(String key) {
		super(new TagKey(key).getText());
	}

	public TagLabel(TagKey key) {
		super(key.getText());
	}
}
