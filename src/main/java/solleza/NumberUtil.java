package solleza;

/** Number helpers of the chart data. */
public class NumberUtil {
	/** @return the value, or the Double.MAX_VALUE "no value" marker for null */
	public static double toDouble(Number value) {
		return value == null ? Double.MAX_VALUE : value.doubleValue();
	}
}
