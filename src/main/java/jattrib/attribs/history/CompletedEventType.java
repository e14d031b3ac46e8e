package jattrib.attribs.history;

/** How an order came to be completed; constants compared with ==. */
public class CompletedEventType {
	public static final CompletedEventType UNKNOWN = new CompletedEventType("Unknown");
	public static final CompletedEventType FILLED = new CompletedEventType("Filled");
	public static final CompletedEventType CANCELLED_BY_USER = new CompletedEventType("Cancelled");
	public static final CompletedEventType EXPIRED = new CompletedEventType("Expired");
	public static final CompletedEventType CANCELLED_BY_SYSTEM = new CompletedEventType("Cancelled by system");

	private final String name;

	private CompletedEventType(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}

	/** The types a completed-orders filter chooses from. */
	public static final CompletedEventType[] FILTER = { FILLED, CANCELLED_BY_USER, EXPIRED, CANCELLED_BY_SYSTEM, UNKNOWN };
}
