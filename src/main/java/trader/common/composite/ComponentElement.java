package trader.common.composite;

/** A component of a layout, shown in one of the display modes. */
public interface ComponentElement {
    /** Shown; shown but turned off (the feature selector offers it); not shown until asked for. */
    enum DisplayMode { SHOW, SHOW_DISABLED, DO_NOT_SHOW }
}
