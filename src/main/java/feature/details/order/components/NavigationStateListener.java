package feature.details.order.components;

/**
 * Refreshes the panel's focus for navigation types 1–3. Every other type is ignored.
 */
class NavigationStateListener implements feature.details.order.FocusHandler {

  final OrderPanel panel;

  NavigationStateListener(OrderPanel panel) {
    this.panel = panel;
  }

  public void navigate(feature.details.order.NavigationEvent navigation) {
    // event types 2, 3 and 1 all update the panel's focus
    if (navigation.getType() == 2) {
      OrderPanel.updateFocus(panel);
    } else if (navigation.getType() == 3) {
      OrderPanel.updateFocus(panel);
    } else if (navigation.getType() == 1) {
      OrderPanel.updateFocus(panel);
    }
  }
}
