/*
 * Shared SelectorType constants, each holding only its display name. SelectorType does not
 * override equals, so two types with the same name are still different objects, and each constant
 * is matched by identity.
 */
package feature.selector;

/** The features and values the user selects by; usage is tracked under them. */
public class SelectorActions {
	/**
	 * The name is returned only by toString, and it is the text that usage is tracked under.
	 */
	public static final SelectorType RAPID_ORDER = new SelectorType("Rapid Order");
	public static final SelectorType POSITION_VALUE = new SelectorType("Position Value");
	public static final SelectorType SCANNER = new SelectorType("Scanner");
	/** The tab actions. */
	public static final SelectorType SAVE = new SelectorType("Save");
	public static final SelectorType EXPORT = new SelectorType("Export");
	public static final SelectorType IMPORT = new SelectorType("Import");
	public static final SelectorType RENAME = new SelectorType("Rename");
	public static final SelectorType COPY = new SelectorType("Copy");
	public static final SelectorType MOVE = new SelectorType("Move");
	public static final SelectorType PRINT = new SelectorType("Print");
	public static final SelectorType CLOSE = new SelectorType("Close");
}
