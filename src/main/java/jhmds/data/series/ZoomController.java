/*
 * Level 0 leaves the axis on auto range; each zoomIn narrows the axis by factor per level around
 * the base range's middle, and zoomOut steps back until auto range returns.
 */
package jhmds.data.series;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.data.Range;

/** Zoom levels of a value axis: each level in keeps the given share of the base range, around its middle. */
public class ZoomController {
	private final double factor;
	private final ValueAxis axis;
	private Range baseRange;
	private int level;

	public ZoomController(double factor, ValueAxis axis) {
		this.factor = factor;
		this.axis = axis;
	}

	public void resetZoom() {
		level = 0;
		axis.setAutoRange(true);
	}

	public void setBaseRange(Range range) {
		baseRange = range;
	}

	public int getZoomLevel() {
		return level;
	}

	public void zoomIn() {
		// With no usable base range set, the first zoom-in from level 0 takes the axis's current
		// range as the base.
		if (level == 0 && (baseRange == null || baseRange.getLength() <= 0)) baseRange = axis.getRange();
		level++;
		apply();
	}

	public void zoomOut() {
		if (level == 0) return;
		level--;
		apply();
	}

	private void apply() {
		if (level == 0) {
			axis.setAutoRange(true);
			return;
		}
		// Half-width is base length × factor^level / 2: base 0..100, factor 0.5 and level 2 give
		// 12.5, so the axis shows 37.5..62.5.
		double half = baseRange.getLength() * Math.pow(factor, level) / 2;
		axis.setRange(baseRange.getCentralValue() - half, baseRange.getCentralValue() + half);
	}
}
