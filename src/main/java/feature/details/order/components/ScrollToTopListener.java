package feature.details.order.components;

/**
 * Updates the label for navigation types 1–3. Other types leave it untouched.
 */
class ScrollToTopListener implements feature.details.order.FocusHandler {
  final OrderLabel label;

  ScrollToTopListener(OrderLabel label) {
    this.label = label;
  }

  public void navigate(feature.details.order.NavigationEvent navigation) {
    // event types 1, 2 and 3 all update the label
    if (navigation.getType() == 1) {
      OrderLabel.update(label);
    } else if (navigation.getType() == 2) {
      OrderLabel.update(label);
    } else if (navigation.getType() == 3) {
      OrderLabel.update(label);
    }
  }
}
