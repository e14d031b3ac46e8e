package solleza.data;

import java.util.Date;

/** Bid/ask bars: bid, ask, bid size and ask size kept in the open, close, high and low slots. */
public class HighLowDataSeriesBidAsk extends HighLowDataSeries {

	public HighLowDataSeriesBidAsk(String name) {
		super(name);
	}

	/**
	 * Adds the bar at time, or replaces the bar of the same time; @return its index. The start and
	 * end of the bar and the remaining flags and counts describe its source and are not kept.
	 */
	public int addBar(double bid, double ask, double bidSize, double askSize, Date time, Date start, Date end,
			boolean synthetic, int count, int reqId, int gaps, boolean live, boolean notify) {
		return put(new Number[] {new Long(time.getTime()), new Double(bid), new Double(bidSize), new Double(askSize),
				new Double(ask), null, null, null});
	}

	/** The bar at time, or a bar of Double.MAX_VALUE markers when there is none */
	public OhlcBar getBar(long time) {
		int i = indexOf(time);
		if (i < 0) return new OhlcBar(time, Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE);
		return new OhlcBar(time, getOpenValue(i).doubleValue(), getCloseValue(i).doubleValue(),
				getHighValue(i).doubleValue(), getLowValue(i).doubleValue());
	}
}
