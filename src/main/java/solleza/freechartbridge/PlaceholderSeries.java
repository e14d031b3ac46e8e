package solleza.freechartbridge;

import java.util.Date;

import org.jfree.data.xy.XYSeries;

/** Points drawn flat over gaps in the loaded data, one step apart. */
public class PlaceholderSeries extends XYSeries {
	private long gapStep;

	public PlaceholderSeries(String name) {
		super(name, true, false);
	}

	public void setGapStep(long gapStep) {
		this.gapStep = gapStep;
	}

	public long getGapStep() {
		return gapStep;
	}

	public void addPoint(Date time, double value) {
		add(time.getTime(), value);
	}
}
