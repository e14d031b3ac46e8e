package ixnorel;

/** A request text or stream that cannot be read. */
public class RequestParseException extends Exception {
	public RequestParseException(String message) {
		super(message);
	}
}
