package jutils.thread;

/** Handles the items posted to a worker. */
public interface Handler {
	void handle(Object item);
}
