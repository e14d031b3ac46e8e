package feature.details.order.components;

class NavigationKeyHandler implements feature.details.order.FocusHandler {

  final OrderScrollPane scrollPane;

  NavigationKeyHandler(OrderScrollPane scrollPane) {
    this.scrollPane = scrollPane;
  }

  /**
   * PREVIOUS moves focus back, NEXT moves it forward and CANCEL cancels navigation. Other types are ignored.
   */
  public void navigate(feature.details.order.NavigationEvent navigation) {
    if (navigation.getType() == feature.details.order.NavigationEvent.PREVIOUS) {
      OrderScrollPane.focusPreviousTable(scrollPane);

    } else if (navigation.getType() == feature.details.order.NavigationEvent.NEXT) {
      OrderScrollPane.focusNextTable(scrollPane);

    } else if (navigation.getType() == feature.details.order.NavigationEvent.CANCEL) {
      OrderScrollPane.cancelNavigation(scrollPane);
    }
  }

}
