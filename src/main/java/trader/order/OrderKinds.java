package trader.order;

/** Where an order was entered. */
public class OrderKinds {
	public static final OrderKinds RAPID = new OrderKinds("RAPID");
	public static final OrderKinds DEFAULT = new OrderKinds("DEFAULT");

	private final String name;

	private OrderKinds(String name) {
		this.name = name;
	}

	public String toString() { return name; }

	/** The kind as orders carry it (tag 6043). */
	public String getKind() { return name; }
}
