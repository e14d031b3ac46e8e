/*
 * Samples live bid, ask and their sizes from a QuoteUpdater, stores them as a bar in a bid/ask
 * series, and returns them scaled by the leg's signed weight. Historical bars come from the same
 * series and are scaled the same way. For a negative weight the two size fields swap places before
 * scaling, while the bid and ask prices do not. start, stop and reset pass straight to the
 * updater.
 */
package solleza.calculators;

import solleza.data.HighLowDataSeriesBidAsk;
import solleza.data.OhlcBar;
import solleza.data.PriceBar;
import solleza.update.QuoteUpdater;

import java.util.Date;

import jclient.MarketDataHolder;

import jutils.TimeUtil;

public class BidAskComboLeg extends ComboLeg {

	protected HighLowDataSeriesBidAsk bidAskSeries;
	
	public BidAskComboLeg(
		MarketDataHolder underlying,
		int numerator,
		int denominator,
		char side,
		HighLowDataSeriesBidAsk bidAskSeries,
		boolean scaleToMultiplier
		) {
		super(underlying,numerator,denominator,side, scaleToMultiplier);
		this.bidAskSeries = bidAskSeries;
		this.updater = new QuoteUpdater(underlying, QuoteUpdater.BID_ASK);
	}
	
	@Override
	public PriceBar getLiveBar(long time) {
		
		double bid = updater.getBid();
		double ask = updater.getAsk();
		double bidSize = updater.getBidSize();
		double askSize = updater.getAskSize();
		
		// All four quotes must differ from the Double.MAX_VALUE missing marker. Otherwise nothing
		// is added to the series and the bar has all four fields at MAX_VALUE.
		if (bid != Double.MAX_VALUE && ask!= Double.MAX_VALUE && bidSize != Double.MAX_VALUE && askSize!=Double.MAX_VALUE){
			Date now = new Date(TimeUtil.currentTime());
			int ix = bidAskSeries.addBar(bid,ask,bidSize,askSize,new Date(time),now,now, false,1,-1, 0, true,false);
			// The values are read back from the stored bar at ix: open as bid, close as ask, high
			// as bid size and low as ask size.
			double tempbid = bidAskSeries.getOpenValue(ix).doubleValue(); 
			double tempask = bidAskSeries.getCloseValue(ix).doubleValue(); 
			double tempbidsize = bidAskSeries.getHighValue(ix).doubleValue();
			double tempaskSize = bidAskSeries.getLowValue(ix).doubleValue();
			
			// Example: bid size 100, ask size 300 and weight -2 give -600 in the bid-size slot and
			// -200 in the ask-size slot.
			if(getWeight()<0){ 
				double tempAsk = tempbidsize; // performing a switch
				tempbidsize = tempaskSize;
				tempaskSize = tempAsk;
			}		
			
			return new OhlcBar(time, tempbid * getWeight(), 
				tempask * getWeight(), 
				tempbidsize * getWeight(), 
				tempaskSize * getWeight());
		}else{
			return new OhlcBar(time, Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE);
			
		}	
	}
	
	
	
	@Override
	public void start() {
		updater.start();
	}
	
	@Override
	public void stop() {
		updater.stop();
	}
	
	/**
	 * This field is assigned in the constructor, so start, stop and reset can rely on it being
	 * set.
	 */
	QuoteUpdater updater;
	
	public void reset() {
		updater.reset();
	}
	
	@Override
	public PriceBar getHistoricalBar(long time) {
		OhlcBar bar = bidAskSeries.getBar(time);
		// An invalid bar is returned as it is, without scaling.
		if(bar.isValid()){
		if (getWeight()<0.0){
			return new OhlcBar(bar.getTime(), 
				bar.getBid() * getWeight(), 
				bar.getAsk() * getWeight(), 
				bar.getAskSize() * getWeight(), 
				bar.getBidSize() * getWeight());
		}else{
			return new OhlcBar(bar.getTime(), 
				bar.getBid() * getWeight(), 
				bar.getAsk() * getWeight(), 
				bar.getBidSize() * getWeight(), 
				bar.getAskSize() * getWeight());
		}
		}else{
			return bar;
		}
	}
}
