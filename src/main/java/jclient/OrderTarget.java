package jclient;

/** Where a selection menu's order goes: its side, account and the quantity it takes by default. */
public class OrderTarget {
  final char side;
  final int quantity;
  final String account;

  public OrderTarget(char side, int quantity, String account) {
    this.side = side;
    this.quantity = quantity;
    this.account = account;
  }
}
