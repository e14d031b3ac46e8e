package feature.details.order;

/** Hears the navigation events of an order details view. */
public interface FocusHandler {
    void navigate(NavigationEvent navigation);
}
