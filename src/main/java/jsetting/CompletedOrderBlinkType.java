package jsetting;

import jattrib.attribs.history.CompletedEventType;
import talrenex.history.CompletedEventFilter;

/** The kinds of completed orders that make the completed-orders button blink. */
public class CompletedOrderBlinkType {
	public static final CompletedOrderBlinkType ALL = new CompletedOrderBlinkType(new CompletedEventType[] {
		CompletedEventType.FILLED, CompletedEventType.CANCELLED_BY_USER, CompletedEventType.EXPIRED,
		CompletedEventType.CANCELLED_BY_SYSTEM, CompletedEventType.UNKNOWN });
	public static final CompletedOrderBlinkType FILLED = new CompletedOrderBlinkType(new CompletedEventType[] {
		CompletedEventType.FILLED });
	public static final CompletedOrderBlinkType NONE = new CompletedOrderBlinkType(new CompletedEventType[0]);

	private final CompletedEventType[] types;

	private CompletedOrderBlinkType(CompletedEventType[] types) {
		this.types = types;
	}

	/** True when the filter matches one of these kinds. */
	public boolean accepts(CompletedEventFilter filter) {
		return types.length > 0 && filter.matches(types);
	}
}
