package feature.details.order;

/** A navigation step in an order details view. */
public class NavigationEvent {
    /** The current order was selected, updated or reset. */
    public static final int SELECTED = 1, UPDATED = 2, RESET = 3;
    /** Focus moves to the next or previous table, or navigation stops. */
    public static final int NEXT = 6, PREVIOUS = 7, CANCEL = 9;

    private final int type;

    public NavigationEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
