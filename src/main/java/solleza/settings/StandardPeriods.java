package solleza.settings;

import solleza.data.PeriodUnit;

/** Chart periods the chart's time domain rests on. */
public class StandardPeriods {
	/** The shortest chart period whose domain follows the live time */
	public static final TimePeriod MIN_EXTENDED_PERIOD = new TimePeriod(1, PeriodUnit.DAY);
	/** How far the domain reaches back beyond the chart period when the auto range adds nothing */
	public static final TimePeriod DEFAULT_EXTENSION = new TimePeriod(2, PeriodUnit.DAY);
}
