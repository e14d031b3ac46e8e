package jclient;

/** The head row of a blotter group: the orders of one group key follow it. */
public class GroupRow extends BlotterRow {
    private final Object key;

    public GroupRow(Object key) {
        this.key = key;
    }

    public Object getKey() { return key; }

    public Order getOrder() { return null; }
}
