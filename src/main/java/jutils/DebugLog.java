/*
 * Logs a text plus its arguments, shown as a list, to an area's logger.
 */
package jutils;

import java.util.Arrays;
import java.util.logging.Level;

/** Debug logging by area. */
public class DebugLog {
	public static void log(ChartLogWriter.DebugArea area, Level level, String text, Object[] args) {
		// Checking the level first skips building the text when it is off.
		if (area.logger.isLoggable(level)) area.logger.log(level, text + " " + Arrays.asList(args));
	}
}
