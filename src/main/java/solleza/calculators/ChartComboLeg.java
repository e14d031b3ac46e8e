/*
 * Reads bid and ask directly from the market data holder and records the raw quotes in separate
 * bid and ask chart series. It returns a LinePoint scaled by the leg weight. A missing quote, or
 * no market data at all, is recorded as an empty value and yields a point with both sides at
 * Double.MAX_VALUE.
 */
package solleza.calculators;

import solleza.data.PriceBar;
import solleza.freechartbridge.ChartSeries;

import java.util.Date;

import jclient.MarketDataHolder;

public class ChartComboLeg extends ComboLeg {

	protected ChartSeries bidSeries;
	protected ChartSeries askSeries;
	
	public ChartComboLeg(
		MarketDataHolder underlying,
		int numerator,
		int denominator,
		char side,
		ChartSeries bidSeries,
		ChartSeries askSeries,
		boolean scaleToMultiplier
		) {
		super(underlying, numerator, denominator, side,scaleToMultiplier);
		this.bidSeries = bidSeries;
		this.askSeries = askSeries;
	}
	
	
	@Override
	public PriceBar getLiveBar(long time) {
		Date date = new Date(time);
		if( getUnderlying().hasMarketData()) {
			double bid = getUnderlying().getBid();
			if (bid != Double.MAX_VALUE){
				// The series stores the raw price; the weight is applied only to the returned
				// value.
				bidSeries.addValue(date, getUnderlying().getBid());
				bid = getWeight() * getUnderlying().getBid();
			}else{
				bidSeries.addEmptyValue(date);
				// MAX_VALUE stays unscaled so that the check below still treats it as missing.
				bid = getUnderlying().getBid();
			}
			double ask = getUnderlying().getAsk();
			if (ask != Double.MAX_VALUE){
				askSeries.addValue(date, getUnderlying().getAsk());
				ask = getWeight() * getUnderlying().getAsk();
			}else{
				askSeries.addEmptyValue(date);
				ask = getUnderlying().getAsk();
			}
			if(bid != Double.MAX_VALUE && ask !=Double.MAX_VALUE){
				
				return new LinePoint(time, bid, ask);
			}else{
				return new LinePoint(time, Double.MAX_VALUE,Double.MAX_VALUE);
			}
		} else {
			bidSeries.addEmptyValue(date);
			askSeries.addEmptyValue(date);
			return new LinePoint(time, Double.MAX_VALUE,Double.MAX_VALUE);
		}
	}
	
	@Override
	public void start() {
		getUnderlying().subscribe(this, 5);
	}
	
	@Override
	public void stop() {
		getUnderlying().unsubscribe(this);
	}
	
	/**
	 * This leg keeps no sampling state of its own, so there is nothing to reset.
	 */
	public void reset() {
	}
	
	@Override
	public PriceBar getHistoricalBar(long time) {
		
		LinePoint bid = bidSeries.getPointAt(time);
		LinePoint ask = askSeries.getPointAt(time);

		if(bid.isValid() && ask.isValid()){
			return new LinePoint(bid.getTime(), bid.getBid() * getWeight(), ask.getAsk() * getWeight());
		}else{
			// If either side is invalid, the raw values are returned unscaled, with the time taken
			// from the bid point.
			return new LinePoint(bid.getTime(), bid.getBid(), ask.getAsk());
		}
	}
}
