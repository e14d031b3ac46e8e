package jutils;

/** Drops every message. */
class SilentMessageSink implements MessageSink {
	public void log( String s) {}
}
