package jhmds.data.series;

import org.jfree.data.xy.XYSeriesCollection;

import solleza.freechartbridge.PlaceholderSeries;

/** The placeholder series of a chart, as a dataset a plot can draw. */
public class PlaceholderSeriesSet extends XYSeriesCollection {
	public PlaceholderSeriesSet() {
		addSeries(new PlaceholderSeries("Gaps"));
	}

	public PlaceholderSeries getSeries(int index) {
		return (PlaceholderSeries) super.getSeries(index);
	}
}
