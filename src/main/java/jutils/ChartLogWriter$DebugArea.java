package jutils;

/** The areas of chart debug logging; each logs to its own logger. */
public class ChartLogWriter$DebugArea {
	public static final ChartLogWriter$DebugArea ZOOM = new ChartLogWriter$DebugArea("zoom");
	public static final ChartLogWriter$DebugArea AXIS = new ChartLogWriter$DebugArea("axis");
	public static final ChartLogWriter$DebugArea DATA = new ChartLogWriter$DebugArea("data");

	final java.util.logging.Logger logger;

	private ChartLogWriter$DebugArea(String name) {
		logger = java.util.logging.Logger.getLogger("chart." + name);
	}
}
