package ixnorel;

/** A request from an API client that breaks the rules; its message is reported to the client. */
public class ComboException extends Exception {
	public ComboException(String message) {
		super(message);
	}
}
