package trader.common.data.table;

import jfix.FixOrderState;

/** What a table row stands for: an order with a state and an executed quantity. */
public interface TableEntry {
    FixOrderState getState();

    int getExecutedQuantity();
}
