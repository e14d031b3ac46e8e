package ixnorel;

/** A request that could not be sent to the back end. */
public class RequestSubmitException extends Exception {
	public RequestSubmitException(String message) {
		super(message);
	}
}
