package feature.algotrader;

/** Hears algo entries come and go. */
public interface AlgoRowListener<T> {
    /** A new entry; silent when more follow at once. */
    void insertRow(T entry, boolean silent);

    /** The entry has ended. */
    void removeRow(T entry);
}
