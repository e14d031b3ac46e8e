package solleza.settings;

/** The bar sizes of historical data, shortest first. */
public class BarSizes {
	static final BarSize[] ALL = { new BarSize("1 sec", 1, 1), new BarSize("5 secs", 2, 5), new BarSize("15 secs", 3, 15),
		new BarSize("30 secs", 4, 30), new BarSize("1 min", 5, 60), new BarSize("2 mins", 6, 120), new BarSize("3 mins", 7, 180),
		new BarSize("5 mins", 8, 300), new BarSize("15 mins", 9, 900), new BarSize("30 mins", 10, 1800),
		new BarSize("1 hour", 11, 3600), new BarSize("1 day", 12, 86400), new BarSize("1 week", 13, 604800),
		new BarSize("1 month", 14, 2592000) };

	/** The bar size for a query of up to 2000 seconds (and so on): about 2000 bars or fewer. */
	public static final BarSize FOR_2000S = ALL[0];
	public static final BarSize FOR_10000S = ALL[1];
	public static final BarSize FOR_20000S = ALL[2];
	public static final BarSize FOR_30000S = ALL[3];
	public static final BarSize FOR_60000S = ALL[4];
	public static final BarSize LARGEST = ALL[ALL.length - 1];

	/** The bar size of that name (case ignored unless exact) or code; null if there is none. */
	public static BarSize find(String name, boolean exact) {
		for (int i = 0; name != null && i < ALL.length; i++) {
			if (exact ? ALL[i].getName().equals(name) : ALL[i].getName().equalsIgnoreCase(name.trim())) return ALL[i];
		}
		return null;
	}

	/** The bar size of that code, or null. */
	public static BarSize find(int code) {
		for (int i = 0; i < ALL.length; i++) {
			if (ALL[i].getCode() == code) return ALL[i];
		}
		return null;
	}

	public static String legalNames() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < ALL.length; i++) sb.append(i == 0 ? "" : ", ").append(ALL[i].getName());
		return sb.toString();
	}
}
