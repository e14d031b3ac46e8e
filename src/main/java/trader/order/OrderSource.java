package trader.order;

/** Where an order came from. */
public class OrderSource {
	/** Made from an execution report, standing for an order the session does not know. */
	public static final OrderSource REPORT = new OrderSource("REPORT");
	/** An order of this session, built from its reports. */
	public static final OrderSource SESSION = new OrderSource("SESSION");

	private final String name;

	private OrderSource(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
