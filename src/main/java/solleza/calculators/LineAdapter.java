/*
 * Wraps a ChartSeries as an indicator output series, so an algorithm writes its results into the
 * chart series and reads them back by index. A line has one value per point, so open, close, high,
 * low and total all return that value. WAP is always Double.MAX_VALUE, and volume comes from the
 * chart series. Intermediate series are new adapters around series that the chart series creates
 * by name.
 */
package solleza.calculators;

import com.ib.support.indicator.IOutputSeries;

import solleza.freechartbridge.ChartSeries;
import solleza.NumberUtil;

import java.util.Date;

import jxmlable.DontObfuscate;

public class LineAdapter implements IOutputSeries, PriceSeries, DontObfuscate{
	private String m_seriesName;
	/**
	 * This field is transient, so after Java deserialization only the name survives.
	 */
	private transient ChartSeries chartSeries;
	
	private LineAdapter() {}
	
	public LineAdapter( ChartSeries chartSeries) {
		super();
		this.chartSeries = chartSeries;
		m_seriesName = chartSeries.getName();
	}

	public IOutputSeries createIntermediateOutputSeries( String seriesName) {
		return new LineAdapter( chartSeries.createIntermediateSeries( seriesName));
	}

	public String getName() {
		return  m_seriesName;
	}

	public int getLength() {
		return chartSeries.getItemCount();
	}

	public double getValue(int i) {
		return chartSeries.getYValue( i);
	}
	
	public long getTime( int i) {
		return chartSeries.getTimeMillis( i);
	}

	public boolean isIndexValid(int i) {
		// This checks bounds only, from 0 up to the item count minus 1.
		return i >= 0 && i < getLength();
	}

	public double getOpen(int i) {
		return getValue( i);
	}

	public double getClose(int i) {
		return getValue( i);
	}

	public double getHigh(int i) {
		return getValue( i);
	}

	public double getLow(int i) {
		return getValue( i);
	}

	public double getTotalValue(int i) {
		return getValue( i);
	}

	public double getVolume(int i) {
		return chartSeries.getVolume( i).doubleValue();
	}

	public double getWap(int i) {
		return Double.MAX_VALUE;
	}

	public int setValue(long date, double value) {
		// Returns the index that the chart series reports for the stored value.
		return chartSeries.setValue( new Date( date), new Double( value), Double.MAX_VALUE, false);
	}

	public double findValidValue(int fromIndex) {
		return NumberUtil.toDouble( chartSeries.findValidValue( fromIndex));
	}

	public void clearAllValues() {
		chartSeries.clear();
	}

	public void addEmptyValue(long date) {
		// An empty point is stored as Double.MAX_VALUE, the same missing marker the reading code
		// uses.
		chartSeries.setValue( new Date( date), new Double( Double.MAX_VALUE), Double.MAX_VALUE, false);
	}

	public void addValue(long date, double value) {
		chartSeries.addValue( new Date( date), value);
		// The has-values flag is set on the first added value, and later additions leave it alone.
		if( !chartSeries.hasValues()) {
			chartSeries.setHasValues( true);
		}
	}
	
	public void removeAt( long date) {
		chartSeries.removeAt( date);
	}
	
	public void removeBefore( long date) {
		chartSeries.removeBefore( date);
	}
}
