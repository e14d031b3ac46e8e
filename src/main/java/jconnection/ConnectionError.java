/*
 * Holds the closing reason's text, which toString returns unchanged.
 */
package jconnection;

/** Why the connection closed. */
public class ConnectionError {
	private final String message;

	public ConnectionError(String message) {
		this.message = message;
	}

	public String toString() {
		return message;
	}
}
