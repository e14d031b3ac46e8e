package jutils;

/** Chart debug logging. */
public class ChartLogWriter {
	/** The areas of chart debug logging; each logs to its own logger. */
	public static class DebugArea {
		public static final DebugArea ZOOM = new DebugArea("zoom");
		public static final DebugArea AXIS = new DebugArea("axis");
		public static final DebugArea DATA = new DebugArea("data");

		final java.util.logging.Logger logger;

		private DebugArea(String name) {
			logger = java.util.logging.Logger.getLogger("chart." + name);
		}
	}
}
