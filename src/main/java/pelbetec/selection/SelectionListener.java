package pelbetec.selection;

/** Hears a change of a selection. */
public interface SelectionListener {
    void selectionChanged(SelectionSet selection);
}
