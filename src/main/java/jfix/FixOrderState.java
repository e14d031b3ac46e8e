package jfix;

/** An order's state; constants compared with ==. */
public class FixOrderState {
	/** Filled. */
	public static final FixOrderState F = new FixOrderState("Filled");
	/** Cancelled. */
	public static final FixOrderState I = new FixOrderState("Cancelled");
	/** Refused by the back end (OrdStatus 8). */
	public static final FixOrderState R = new FixOrderState("Rejected");
	/** Working at the exchange. */
	public static final FixOrderState B = new FixOrderState("Submitted");
	/** Not yet sent. */
	public static final FixOrderState INITIAL = new FixOrderState("Initial");
	/** Sent, not yet acknowledged. */
	public static final FixOrderState A = new FixOrderState("Pending");

	private final String name;

	private FixOrderState(String name) {
		this.name = name;
	}

	/** The state for a FIX OrdStatus (tag 39). */
	public static FixOrderState forStatus(char ordStatus) {
		if (ordStatus == '2') return F;
		if (ordStatus == '8') return R;
		if (ordStatus == '4' || ordStatus == 'C') return I;
		return B;
	}

	public boolean isFilled() {
		return this == F;
	}

	public boolean isActive() {
		return this == B;
	}

	/** Filled, cancelled or rejected: no more changes. */
	public boolean isDone() {
		return this == F || this == I || this == R;
	}

	public String getDescription() {
		return name;
	}

	/** This state renders its orders' text itself. */
	public FixOrderState getRenderer() {
		return this;
	}

	/** The state and the filled part, e.g. "Submitted 40/100"; a rejection with the back end's reason. */
	public String getText(jclient.Order order) {
		if (this == R && order.getReason() != null) return name + ": " + order.getReason();
		return order.getExecutedQuantity() > 0 ? name + " " + order.getExecutedQuantity() + "/" + order.getQuantity() : name;
	}

	public String getTooltip(jclient.Order order) {
		return order + ": " + getText(order);
	}

	/** Colours the label for the state; display mode 1 colours its background instead of its text. */
	public void decorate(javax.swing.JLabel label, jclient.Order order, int displayMode) {
		java.awt.Color c = this == F ? new java.awt.Color(0, 128, 0) : this == I || this == R ? java.awt.Color.RED : this == B ? java.awt.Color.BLUE : java.awt.Color.GRAY;
		label.setOpaque(displayMode == 1);
		label.setBackground(c);
		label.setForeground(displayMode == 1 ? java.awt.Color.WHITE : c);
	}

	public String toString() {
		return name;
	}
}
