package jaccount.trades;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jutils.TradeDate;

/** The reports of the days kept, by day key. */
public class TradeCache {
	private static final Map DAYS = new HashMap();

	public static synchronized void put(String dayKey, List reports) {
		DAYS.put(dayKey, new ArrayList(reports));
	}

	/** All the reports kept. */
	public static synchronized List getReports() {
		List all = new ArrayList();
		for (Iterator it = DAYS.values().iterator(); it.hasNext();) all.addAll((List)it.next());
		return all;
	}

	public static synchronized int size() {
		return getReports().size();
	}

	public static synchronized boolean isCached(String dayKey) {
		return DAYS.containsKey(dayKey);
	}

	/** The day that begins replaces the same weekday a week ago. */
	public static synchronized void onDayChange(TradeDate date) {
		DAYS.remove(jutils.ComboUtils.dayKey(date.get(java.util.Calendar.DAY_OF_WEEK)));
	}

	public static synchronized void reset() {
		DAYS.clear();
	}
}
