package veldaren;

/** Told of the answer to a confirmation. */
public interface ConfirmationCallback {
	void onAnswer(boolean confirmed);
}
