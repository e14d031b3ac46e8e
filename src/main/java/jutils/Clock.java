package jutils;

/** The current time. */
public class Clock {
	public static long now() {
		return System.currentTimeMillis();
	}
}
