package jclient;

/** Told of each quote update of a security it listens to. */
public interface QuoteListener {
    default void onQuote(QuoteUpdate update) {
    }

    /** Told of the current depth at once, before its first change. */
    default void refresh(DepthBook depth) {
    }
}
