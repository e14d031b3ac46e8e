package jutils;

import java.util.logging.Level;

/** Chart debug logging by area, naming the object that logs. */
public class ChartLog {
	public static void debug(ChartLogWriter.DebugArea area, Level level, Object source, Object[] args) {
		DebugLog.log(area, level, source.getClass().getName(), args);
	}
}
