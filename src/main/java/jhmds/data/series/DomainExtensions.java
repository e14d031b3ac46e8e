package jhmds.data.series;

import java.util.ArrayList;
import java.util.List;

import com.ib.chart.charting.axis.DomainAxis;
import com.ib.chart.data.ZoomableChartData;

import jsetting.chart.SavedRange;

/** The spans by which scrolling back extended a chart's time domain before its data, latest last. */
public class DomainExtensions {
	final ZoomableChartData owner;
	private final DomainAxis axis;
	private final List extensions = new ArrayList();

	public DomainExtensions(ZoomableChartData owner, DomainAxis axis) {
		this.owner = owner;
		this.axis = axis;
	}

	public void clearExtensions() {
		extensions.clear();
	}

	public List getExtensions() {
		return extensions;
	}

	/** Adds the extension at index and widens the axis back to its start */
	public void addExtension(int index, SavedRange range) {
		extensions.add(Math.min(index, extensions.size()), range);
		if (range.getLower() < axis.getLowerBound()) axis.setLowerBound(range.getLower());
	}

	public SavedRange popExtension() {
		return (SavedRange) extensions.remove(extensions.size() - 1);
	}
}
