package feature.configure.data_holders;

/** A 12-hour clock time, "hh:mm AM" or "hh:mm PM". */
public class TimeSetting {
	/** Midnight. */
	public static final TimeSetting DEFAULT = new TimeSetting("12:00", true);

	private final String time;
	private final boolean am;

	public TimeSetting(String time, boolean am) {
		this.time = time;
		this.am = am;
	}

	/** Reads "hh:mm AM"; the time without AM or PM counts as AM. */
	public static TimeSetting parse(String text) {
		String t = text.trim();
		return new TimeSetting(t.substring(0, 5), !t.toUpperCase().endsWith("PM"));
	}

	/** "hh:mm". */
	public String getTime() {
		return time;
	}

	public boolean isAm() {
		return am;
	}
}
