package jclient;

/** Hears the end of the session. */
public interface SessionListener {
    void onSessionExit();
}
