package jutils;

/** Receives text messages. */
public interface MessageSink {
	/**
	 * Shared default instance, usable wherever a sink is required.
	 */
	MessageSink NOOP = new SilentMessageSink();

	void log( String s);
}
