package jhmds.data;

import java.util.LinkedList;

import com.ib.chart.data.ZoomableChartData;

import jsetting.chart.SavedRange;
import org.jfree.data.Range;

import solleza.data.HighLowDataSeries;

/** The time span a chart shows: the whole domain, or the last of the views the user zoomed or scrolled to. */
public class DataDomain {
	final ZoomableChartData owner;
	private final LinkedList views = new LinkedList();

	public DataDomain(ZoomableChartData owner) {
		this.owner = owner;
	}

	public void clearHistory() {
		views.clear();
	}

	public void pushZoom(long start, long end) {
		views.addLast(new Range(start, end));
		apply();
	}

	/** Goes back to the view before the last; false when there was none */
	public boolean popZoom() {
		if (views.isEmpty()) return false;
		views.removeLast();
		apply();
		return true;
	}

	public void restoreExtension(SavedRange range, int index) {
		owner.getDomainExtensions().addExtension(index, range);
	}

	/** The span of the bars: from the first bar's start to the last bar's end */
	public Range getDomainBounds(boolean includeInterval) {
		HighLowDataSeries bars = owner.getDataSeries();
		if (bars == null || bars.getItemCount() == 0) return new Range(0, 0);
		long end = bars.getTimeValue(bars.getItemCount() - 1).longValue();
		return new Range(bars.getTimeValue(0).doubleValue(), includeInterval ? end + owner.getBarSizeSeconds() * 1000L : end);
	}

	/** Shows the last view, or the chart's whole domain */
	public void apply() {
		Range r = views.isEmpty() ? owner.getDomainBounds(true) : (Range) views.getLast();
		if (r.getLength() > 0) owner.getDomainAxis().setRange(r);
	}
}
