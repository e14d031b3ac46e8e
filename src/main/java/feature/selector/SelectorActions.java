package feature.selector;

/** The features and values the user selects by; usage is tracked under them. */
public class SelectorActions {
	public static final SelectorType RAPID_ORDER = new SelectorType("Rapid Order");
	public static final SelectorType POSITION_VALUE = new SelectorType("Position Value");
	public static final SelectorType SCANNER = new SelectorType("Scanner");
}
