package jclient;

import feature.algotrader.AlgoEntry;

/** A row of the orders blotter: a group, an order or an algo entry, at a trailing depth. */
public abstract class BlotterRow {
    private int depth;

    public abstract Order getOrder();

    /** The algo entry of an algo row; null for other rows. */
    public AlgoEntry getAlgo() { return null; }

    public int getDepth() { return depth; }

    public void setDepth(int depth) { this.depth = depth; }
}
