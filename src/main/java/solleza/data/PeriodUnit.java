/*
 * A named length of time in ms; with a private constructor, DAY is the only unit.
 */
package solleza.data;

/** A unit of chart periods. */
public class PeriodUnit {
	/**
	 * 24 × 60 × 60 × 1000 = 86400000 ms.
	 */
	public static final PeriodUnit DAY = new PeriodUnit("D", 86400000L);

	private final String code;
	private final long millis;

	private PeriodUnit(String code, long millis) {
		this.code = code;
		this.millis = millis;
	}

	public long getMillis() {
		return millis;
	}

	/**
	 * Gives the short code, so a TimePeriod of 5 days prints "5 D".
	 */
	public String toString() {
		return code;
	}
}
