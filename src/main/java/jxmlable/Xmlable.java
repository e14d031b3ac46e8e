package jxmlable;

/** Saved to XML under its own element name. */
public interface Xmlable {
	String xmlName();
}
