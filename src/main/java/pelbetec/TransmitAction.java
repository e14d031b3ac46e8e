package pelbetec;

/** Opens the Transmit tool. */
public class TransmitAction extends MenuAction {
	public TransmitAction() {
		super("Transmit");
	}
}
