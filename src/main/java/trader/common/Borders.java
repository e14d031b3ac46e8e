package trader.common;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

import trader.common.tag.TagKey;

/** Borders titled with the text of a key. */
public class Borders {
	public static Border createTitled(String key) {
		return BorderFactory.createTitledBorder(new TagKey(key).getText());
	}
}
