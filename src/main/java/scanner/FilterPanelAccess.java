package scanner;

/** Marks the package's access to a filter panel container's constructor. */
class FilterPanelAccess {
}
