package jclient;

/** Names an order of a page: its id and the index of its page (-1 for none). */
public class OrderKey {
  public final int orderId;
  public final int pageIndex;

  public OrderKey(int orderId, int pageIndex) {
    this.orderId = orderId;
    this.pageIndex = pageIndex;
  }

  public boolean equals(Object o) {
    return o instanceof OrderKey && ((OrderKey) o).orderId == orderId && ((OrderKey) o).pageIndex == pageIndex;
  }

  public int hashCode() {
    return orderId * 31 + pageIndex;
  }
}
