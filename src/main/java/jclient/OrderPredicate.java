package jclient;

/** Picks orders. */
public interface OrderPredicate {
    boolean accepts(Order order);
}
