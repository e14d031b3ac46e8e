package jmdclient;

/** Hears the market-data connection's changes. */
public interface ConnectionListener {
    void onDisconnected(int errorCode);

    void onConnectionLost();

    void onReconnected();
}
