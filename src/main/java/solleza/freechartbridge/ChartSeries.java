package solleza.freechartbridge;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.jfree.data.xy.XYDataItem;
import org.jfree.data.xy.XYSeries;

import solleza.calculators.LinePoint;

/**
 * A line of a chart: one value per time (ms), in time order, drawn by the chart library. A value
 * of Double.MAX_VALUE is kept as a gap (null).
 */
public class ChartSeries extends XYSeries {
	private final Map volumes = new HashMap();
	private boolean hasValues;

	public ChartSeries(String name) {
		super(name, true, false);
	}

	public String getName() {
		return (String) getKey();
	}

	public ChartSeries createIntermediateSeries(String name) {
		return new ChartSeries(name);
	}

	/** The value at index i, or Double.MAX_VALUE for a gap */
	public double getYValue(int i) {
		Number y = getY(i);
		return y == null ? Double.MAX_VALUE : y.doubleValue();
	}

	public long getTimeMillis(int i) {
		return getX(i).longValue();
	}

	public Number getVolume(int i) {
		return (Number) volumes.get(getX(i));
	}

	/** Sets the value and volume at the time, adding the point when it is new; @return its index */
	public int setValue(Date time, Double value, double volume, boolean notify) {
		Long x = new Long(time.getTime());
		Double y = value.doubleValue() == Double.MAX_VALUE ? null : value;
		int i = indexOf(x);
		if (i < 0) {
			add(new XYDataItem(x, y), notify);
		} else {
			getDataItem(i).setY(y);
			if (notify) fireSeriesChanged();
		}
		if (volume != Double.MAX_VALUE) volumes.put(x, new Double(volume));
		return indexOf(x);
	}

	/** The last value at or before fromIndex that is no gap, or null */
	public Number findValidValue(int fromIndex) {
		for (int i = Math.min(fromIndex, getItemCount() - 1); i >= 0; i--) {
			if (getY(i) != null) return getY(i);
		}
		return null;
	}

	public void clear() {
		volumes.clear();
		super.clear();
	}

	public void addValue(Date time, double value) {
		setValue(time, new Double(value), Double.MAX_VALUE, true);
	}

	public void addEmptyValue(Date time) {
		setValue(time, new Double(Double.MAX_VALUE), Double.MAX_VALUE, true);
	}

	public boolean hasValues() {
		return hasValues;
	}

	public void setHasValues(boolean hasValues) {
		this.hasValues = hasValues;
	}

	public void removeAt(long time) {
		int i = indexOf(new Long(time));
		if (i >= 0) {
			volumes.remove(getX(i));
			remove(i);
		}
	}

	public void removeBefore(long time) {
		while (getItemCount() > 0 && getTimeMillis(0) < time) removeAt(getTimeMillis(0));
	}

	/** The value at the time as a point, with Double.MAX_VALUE markers where there is none */
	public LinePoint getPointAt(long time) {
		int i = indexOf(new Long(time));
		double v = i < 0 ? Double.MAX_VALUE : getYValue(i);
		return new LinePoint(time, v, v);
	}
}
