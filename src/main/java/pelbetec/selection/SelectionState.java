package pelbetec.selection;

/** How much a selection holds; constants compared with ==. */
public class SelectionState {
	public static final SelectionState NONE = new SelectionState();
}
