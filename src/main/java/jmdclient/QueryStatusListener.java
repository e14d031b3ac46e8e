package jmdclient;

/** Told how the back end paces the history queries sent to it. */
public interface QueryStatusListener {
    /** Queries may be sent again. */
    void onReady();

    /** Every query sent has been answered. */
    void onIdle();

    /** The back end takes no more queries for pacingMs milliseconds. */
    void onBlocked(int pacingMs);
}
