package pelbetec;

/** Opens the Integrated Ticket tool. */
public class ShowIntegratedTicketAction extends MenuAction {
	public ShowIntegratedTicketAction() {
		super("Integrated Ticket");
	}
}
