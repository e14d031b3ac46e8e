/*
 * Presents a HighLowDataSeries as an indicator input series by mapping index-based getters onto
 * the series' Number values. getValue picks a price by source type (close, WAP or typical) and
 * returns Double.MAX_VALUE when data is missing; getTime returns Long.MAX_VALUE. Both series
 * fields are transient, so Java serialization keeps only the source type and name, and setSeries
 * must re-attach the data.
 */
package solleza.calculators;

import com.ib.support.indicator.IInputSeries;

import solleza.data.HighLowDataSeries;
import solleza.freechartbridge.ChartSeries;
import solleza.NumberUtil;

import jxmlable.DontObfuscate;

public class BarAdapter implements IInputSeries, DontObfuscate{
	private transient HighLowDataSeries series;
	
	private transient ChartSeries chartSeries;
	
	public void setChartSeries( ChartSeries chartSeries) {
		this.chartSeries = chartSeries;
	}
	
	public void setSeries( HighLowDataSeries series) {
		this.series = series;
	}
	/**
	 * Holds one of the SOURCE_ constants; a no-arg construction leaves it at 0, which is
	 * SOURCE_DEFAULT.
	 */
	private int m_sourceType;
	
	private String m_seriesName;
	
	public final static int SOURCE_DEFAULT = 0,
		SOURCE_CLOSE = 1, 
		SOURCE_WAP = 2,
		SOURCE_TYPICAL = 3;
	
	public String getSeriesName() {
		return m_seriesName;
	}
	
	public HighLowDataSeries getSeries() {
		return series;
	}
	
	public ChartSeries getChartSeries() {
		return chartSeries;
	}

	public BarAdapter() {}
	
	public BarAdapter( HighLowDataSeries series, ChartSeries chartSeries, int sourceType) {
		this.series = series;
		this.chartSeries = chartSeries;
		this.m_sourceType = sourceType;
		// The name is captured here only, so a later setSeries does not change it.
		this.m_seriesName = series.getName();
	}
	
	public int getSourceType() {
		return m_sourceType;
	}
	
	public double getValue(int i) {
		// Double.MAX_VALUE is the missing-value marker. It is also returned for a source type that
		// matches no case.
		double result = Double.MAX_VALUE;
				
		Number value;
		
		switch( m_sourceType) {
			// SOURCE_DEFAULT reads the close price, exactly like SOURCE_CLOSE.
			case SOURCE_DEFAULT:
				value = series.getCloseValue( i);
				if( value == null) return result;
				result = value.doubleValue();
				break;
				
			case SOURCE_CLOSE:
				value = series.getCloseValue( i);
				if( value == null) return result;
				result = value.doubleValue();
				break;
			case SOURCE_WAP:
				value = series.getWapValue( i);
				if( value == null) return result;
				result = value.doubleValue();
				break;
			case SOURCE_TYPICAL:
					Number high = series.getHighValue( i);
					Number low = series.getLowValue( i);
					Number close = series.getCloseValue( i);
					if( high == null || low == null || close ==null) return result;
					// This is the typical price; for example, high 12, low 9 and close 11 give 32
					// / 3 ≈ 10.667. If any of the three is null, the result is Double.MAX_VALUE.
					result = (high.doubleValue() + low.doubleValue() + close.doubleValue())/3;
					break;	
		}
		return result;
	}

	public double getTotalValue(int i) {
		return NumberUtil.toDouble( series.getTotalValue( i));
	}
	
	public long getTime(int i) {
		long result = Long.MAX_VALUE;
		
		Number series_item = series.getTimeValue( i);
		if( series_item == null) return result;
		
		result = series_item.longValue(); 
		return result;
	}
	
	public int getLength() {
		return series.getItemCount();
	}

	public boolean isIndexValid(int i) {
		// This checks bounds only, from 0 up to the item count minus 1; it does not check whether
		// the stored value is present.
		return i >= 0 && i < getLength();
	}

	public double getHigh(int i) {
		return NumberUtil.toDouble( series.getHighValue( i));
	}
	
	public double getLow(int i) {
		return NumberUtil.toDouble( series.getLowValue( i));
	}
	
	public double getOpen(int i) {
		return NumberUtil.toDouble( series.getOpenValue( i));
	}
	
	public double getClose(int i) {
		return NumberUtil.toDouble( series.getCloseValue( i));
	}
	
	public double getVolume( int i) {
		return NumberUtil.toDouble( series.getVolumeValue( i));
	}

	public double getWap(int i) {
		return NumberUtil.toDouble( series.getWapValue( i));
	}
}
