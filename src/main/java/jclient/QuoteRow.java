package jclient;

/** A table row about one quote. */
public interface QuoteRow {
    boolean isActive();

    SecurityQuote getQuote();

    boolean isVisible();
}
