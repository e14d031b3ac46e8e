/*
 * Bundles an indicator algorithm with its first output series and first input series, so the
 * algorithm's output can serve as input to another indicator. Every IInputSeries read goes to the
 * output series, so reads show whatever that series currently holds. The stored input series is
 * only kept for callers.
 */
package solleza.calculators;

import com.ib.support.indicator.IIndicatorAlgorithm;
import com.ib.support.indicator.IInputSeries;
import com.ib.support.indicator.IOutputSeries;

public class IndicatorSeries implements IInputSeries {
	private IIndicatorAlgorithm algorithm;
	private IOutputSeries outputSeries;
	private IInputSeries inputSeries;

	public IIndicatorAlgorithm getAlgorithm() {
		return algorithm;
	}

	public IInputSeries getInputSeries() {
		return inputSeries;
	}

	public IOutputSeries getOutputSeries() {
		return outputSeries;
	}

	/**
	 * The name, and so the label, always comes from the output series.
	 */
	public String getName() {
		return outputSeries.getName();
	}
	
	public void setOutputSeries( IOutputSeries os) {
		outputSeries = os;
	}
	
	public void setAlgorithm( IIndicatorAlgorithm algorithm) {
		this.algorithm = algorithm;
	}
	
	/**
	 * This leaves every field null; the reading methods fail until setOutputSeries supplies a
	 * series.
	 */
	private IndicatorSeries() {}
	
	public IndicatorSeries(
			IOutputSeries[] outputSeries,
			IInputSeries[] inputSeries,
			IIndicatorAlgorithm algorithm) {
		super();
		this.algorithm = algorithm;
		// Only element 0 is used; an empty array throws ArrayIndexOutOfBoundsException.
		this.outputSeries = outputSeries[0];
		// A null input array is allowed and gives a null input series; an empty one still throws.
		this.inputSeries = ( inputSeries == null) ? null : inputSeries[0];
	}

	public String getLabel() {
		return getName();
	}

	public boolean isIndexValid( int i) {
		return getOutputSeries().isIndexValid( i);
	}

	public long getTime( int i) {
		return getOutputSeries().getTime( i);
	}

	public double getValue( int i) {
		return getOutputSeries().getValue( i);
	}

	public int getLength() {
		return getOutputSeries().getLength();
	}

	public double getOpen(int i) {
		return getOutputSeries().getOpen( i);
	}

	public double getClose(int i) {
		return getOutputSeries().getClose( i);
	}

	public double getHigh(int i) {
		return getOutputSeries().getHigh( i);
	}

	public double getLow(int i) {
		return getOutputSeries().getLow( i);
	}

	public double getTotalValue(int i) {
		return getOutputSeries().getTotalValue( i);
	}

	public double getVolume(int i) {
		return getOutputSeries().getVolume( i);
	}

	public double getWap(int i) {
		return getOutputSeries().getWap( i);
	}
	
}
