package jbook;

/** Holds listeners or subscriptions that must be let go. */
public interface Disposable {
    void dispose();
}
