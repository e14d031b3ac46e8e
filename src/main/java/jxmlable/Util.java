package jxmlable;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Reading XML elements. */
public class Util {
	/** The first child element of that name, or null. */
	public static Element getChild(Element parent, String name) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && n.getNodeName().equals(name)) return (Element)n;
		}
		return null;
	}

	/** The text of the child element of that name, or null. */
	public static String getValue(Element parent, String name) {
		Element child = getChild(parent, name);
		return child == null ? null : child.getTextContent();
	}
}
