package jcomb;

/** How a combo is routed: SMART or straight to its exchange. */
public class RoutingMode {
	public static final RoutingMode SMART = new RoutingMode("SMART");
	public static final RoutingMode DIRECT = new RoutingMode("DIRECT");

	private final String name;

	private RoutingMode(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
