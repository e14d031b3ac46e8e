package scanner.filter;

/** Hears a change of a filter value. */
public interface FilterChangeListener {
    void filterChanged();
}
