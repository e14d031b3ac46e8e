package pelbetec;

/** Opens the Order Ticket tool. */
public class OrderTicketAction extends MenuAction {
	public OrderTicketAction() {
		super("Order Ticket");
	}
}
