package feature.details.order.components;

/** Hears a stacked order table being chosen, or asking to move to the next or previous table. */
interface OrderTableListener {
  void tableSelected(OrderTable table);

  void nextTable(OrderTable table);

  void previousTable(OrderTable table);
}
