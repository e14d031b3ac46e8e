package feature.selector;

/** Told when a selector's selection changes. */
public interface SelectionListener {
    void selectionChanged(SelectionEvent event);
}
