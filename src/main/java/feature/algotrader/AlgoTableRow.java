/*
 * A blotter row that answers getOrder and getAlgo from the single algo entry it wraps, which is
 * how blotter filters reach that entry's state.
 */
package feature.algotrader;

import feature.blotter.BlotterTableModel;
import jclient.BlotterRow;
import jclient.Order;

/** A blotter row for an algo entry. */
public class AlgoTableRow extends BlotterRow {
    private final BlotterTableModel model;
    private final AlgoEntry entry;

    public AlgoTableRow(BlotterTableModel model, AlgoEntry entry) {
        this.model = model;
        this.entry = entry;
    }

    public Order getOrder() { return entry.getOrder(); }

    public AlgoEntry getAlgo() { return entry; }
}
