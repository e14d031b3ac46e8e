package feature.details.order.components;

/**
 * Updates the label for navigation types SELECTED, UPDATED and RESET. Other types leave it untouched.
 */
class OrderLabelUpdater implements feature.details.order.FocusHandler {
  final OrderLabel label;

  OrderLabelUpdater(OrderLabel label) {
    this.label = label;
  }

  public void navigate(feature.details.order.NavigationEvent navigation) {
    // event types SELECTED, UPDATED and RESET all update the label
    if (navigation.getType() == feature.details.order.NavigationEvent.SELECTED) {
      OrderLabel.update(label);
    } else if (navigation.getType() == feature.details.order.NavigationEvent.UPDATED) {
      OrderLabel.update(label);
    } else if (navigation.getType() == feature.details.order.NavigationEvent.RESET) {
      OrderLabel.update(label);
    }
  }
}
