package jclient;

/** A row of an order table: one order's history record. */
public class OrderRow {
  private final HistoryRecord record;

  public OrderRow(HistoryRecord record) {
    this.record = record;
  }

  public HistoryRecord record() {
    return record;
  }

  public String toString() {
    return String.valueOf(record);
  }
}
