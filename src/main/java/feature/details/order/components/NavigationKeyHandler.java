package feature.details.order.components;

class NavigationKeyHandler implements feature.details.order.FocusHandler {

  final OrderScrollPane scrollPane;

  NavigationKeyHandler(OrderScrollPane scrollPane) {
    this.scrollPane = scrollPane;
  }

  /**
   * Type 7 moves focus back, 6 moves it forward and 9 cancels navigation. Other types are ignored.
   */
  public void navigate(feature.details.order.NavigationEvent navigation) {
    if (navigation.getType() == 7) {
      OrderScrollPane.focusPreviousTable(scrollPane);

    } else if (navigation.getType() == 6) {
      OrderScrollPane.focusNextTable(scrollPane);

    } else if (navigation.getType() == 9) {
      OrderScrollPane.cancelNavigation(scrollPane);
    }
  }

}
