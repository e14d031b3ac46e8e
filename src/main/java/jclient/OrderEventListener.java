package jclient;

/** Hears the session's order events. */
public interface OrderEventListener {
    /** A new order; silent when more follow at once. */
    void orderReceived(Order order, boolean silent);

    void orderChanged(Order order);

    /** All orders were dropped. */
    void cleared();
}
