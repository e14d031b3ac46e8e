package solleza.settings;

import solleza.data.PeriodUnit;

/** A length of chart time: a count of units, e.g. 5 days. */
public class TimePeriod implements Comparable {
	private final int count;
	private final PeriodUnit unit;

	public TimePeriod(int count, PeriodUnit unit) {
		this.count = count;
		this.unit = unit;
	}

	public int getCount() {
		return count;
	}

	public PeriodUnit getUnit() {
		return unit;
	}

	public long getMillis() {
		return count * unit.getMillis();
	}

	/** The period the time axis fits itself to: the period itself */
	public TimePeriod getAutoRangePeriod() {
		return this;
	}

	public int compareTo(Object other) {
		long a = getMillis(), b = ((TimePeriod) other).getMillis();
		return a < b ? -1 : a == b ? 0 : 1;
	}

	public String toString() {
		return count + " " + unit;
	}
}
