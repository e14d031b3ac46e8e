package solleza.data;

import java.util.ArrayList;
import java.util.List;

/** Bars of one contract in time order: time, open, high, low, close, volume, WAP and traded value. */
public class HighLowDataSeries {
	private static final int TIME = 0, OPEN = 1, HIGH = 2, LOW = 3, CLOSE = 4, VOLUME = 5, WAP = 6, TOTAL = 7;

	private final String name;
	private final List rows = new ArrayList();

	public HighLowDataSeries(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int getItemCount() {
		return rows.size();
	}

	/** Adds the bar, or replaces the bar of the same time; @return its index */
	public int addBar(long time, double open, double high, double low, double close, double volume, double wap) {
		return put(new Number[] {new Long(time), new Double(open), new Double(high), new Double(low), new Double(close),
				new Double(volume), new Double(wap), new Double(wap * volume)});
	}

	int put(Number[] row) {
		long time = row[TIME].longValue();
		int i = indexOf(time);
		if (i >= 0) {
			rows.set(i, row);
			return i;
		}
		i = -i - 1;
		rows.add(i, row);
		return i;
	}

	/** The index of the bar at time, or -(insertion point) - 1 */
	int indexOf(long time) {
		int lo = 0, hi = rows.size() - 1;
		while (lo <= hi) {
			int mid = (lo + hi) >>> 1;
			long t = ((Number[]) rows.get(mid))[TIME].longValue();
			if (t < time) lo = mid + 1;
			else if (t > time) hi = mid - 1;
			else return mid;
		}
		return -lo - 1;
	}

	private Number field(int i, int field) {
		return i >= 0 && i < rows.size() ? ((Number[]) rows.get(i))[field] : null;
	}

	public Number getTimeValue(int i) {
		return field(i, TIME);
	}

	public Number getOpenValue(int i) {
		return field(i, OPEN);
	}

	public Number getHighValue(int i) {
		return field(i, HIGH);
	}

	public Number getLowValue(int i) {
		return field(i, LOW);
	}

	public Number getCloseValue(int i) {
		return field(i, CLOSE);
	}

	public Number getVolumeValue(int i) {
		return field(i, VOLUME);
	}

	public Number getWapValue(int i) {
		return field(i, WAP);
	}

	/** The time zone the bars' days are read in: the local one */
	public String getTimeZoneId() {
		return java.util.TimeZone.getDefault().getID();
	}

	/** The close of the bar at or last before time; the first open before all bars */
	public double getValueAt(long time) {
		int i = indexOf(time);
		if (i < 0) i = -i - 2;
		return i < 0 ? getOpenValue(0).doubleValue() : getCloseValue(i).doubleValue();
	}

	public Number getTotalValue(int i) {
		return field(i, TOTAL);
	}
}
