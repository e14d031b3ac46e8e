/*
 * An event whose source is the selector that changed and which carries the new choice, which may
 * be null.
 */
package feature.selector;

import java.util.EventObject;

/** A selector's selection changed. */
public class SelectionEvent extends EventObject {
    private final Object selected;

    public SelectionEvent(Selector source, Object selected) {
        super(source);
        this.selected = selected;
    }

    public Object getSelected() {
        return selected;
    }
}
