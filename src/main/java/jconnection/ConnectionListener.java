package jconnection;

/** Told when the connection to the back end opens and closes. */
public interface ConnectionListener {
	void onConnectionOpened();

	void onConnectionClosed(ConnectionError reason);
}
