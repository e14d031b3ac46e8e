/*
 * Keeps the current choice and, on each real change, sends one SelectionEvent to every listener in
 * the order the listeners were added.
 */
package feature.selector;

import java.util.ArrayList;
import java.util.List;

/** Holds one selected choice out of several and tells its listeners of each change. */
public class Selector {
    private final List listeners = new ArrayList();
    private Object selected;

    public Selector(Object selected) {
        this.selected = selected;
    }

    public Object getSelected() {
        return selected;
    }

    public void setSelected(Object choice) {
        // Setting a choice equal to the current one, or null over null, does nothing and notifies
        // no listener.
        if (choice == null ? selected == null : choice.equals(selected)) return;
        selected = choice;
        SelectionEvent event = new SelectionEvent(this, choice);
        // The listeners are copied first, so a listener added during notification hears only later
        // changes.
        Object[] all = listeners.toArray();
        for (int i = 0; i < all.length; i++) ((SelectionListener) all[i]).selectionChanged(event);
    }

    public void addSelectionListener(SelectionListener listener) {
        listeners.add(listener);
    }
}
