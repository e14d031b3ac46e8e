package trader.common.tag;

import javax.swing.JButton;

/** A button showing the text of a tag key. */
public class TagButton extends JButton {
	public TagButton(String key) {
		super(new TagKey(key).getText());
	}
}
