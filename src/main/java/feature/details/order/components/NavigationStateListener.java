package feature.details.order.components;

/**
 * Refreshes the panel's focus for navigation types SELECTED, UPDATED and RESET. Every other type is ignored.
 */
class NavigationStateListener implements feature.details.order.FocusHandler {

  final OrderPanel panel;

  NavigationStateListener(OrderPanel panel) {
    this.panel = panel;
  }

  public void navigate(feature.details.order.NavigationEvent navigation) {
    // event types UPDATED, RESET and SELECTED all update the panel's focus
    if (navigation.getType() == feature.details.order.NavigationEvent.UPDATED) {
      OrderPanel.updateFocus(panel);
    } else if (navigation.getType() == feature.details.order.NavigationEvent.RESET) {
      OrderPanel.updateFocus(panel);
    } else if (navigation.getType() == feature.details.order.NavigationEvent.SELECTED) {
      OrderPanel.updateFocus(panel);
    }
  }
}
