package jutils;

/** The clock of the program. */
public class TimeUtil {
	public static long currentTime() {
		return System.currentTimeMillis();
	}
}
