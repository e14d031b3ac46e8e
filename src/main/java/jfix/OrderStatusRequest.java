package jfix;

/** Asks for the orders completed since the start time (35=H, 60=start). */
public class OrderStatusRequest extends FixMessage {
	public OrderStatusRequest(String startTime, String account) {
		super("H");
		add(60, startTime);
		if (account != null) add(1, account);
	}
}
