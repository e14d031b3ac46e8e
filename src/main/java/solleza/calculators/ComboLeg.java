/*
 * Base class for one leg of a combination. It holds the market data holder, the leg's ratio and
 * its side, and derives a signed weight that subclasses multiply prices by. Symbol, exchange,
 * precision and the active flag are read from the holder's contract on every call. Subclasses
 * decide how live and historical bars are built and how data is started and stopped.
 */
package solleza.calculators;

import solleza.data.PriceBar;

import java.util.logging.Level;

import jclient.MarketDataHolder;
import jclient.SecurityQuote;
import jclient.StatusMessage;

import jfix.LegAction;

import jutils.ChartLogWriter;
import jutils.DebugLog;

public abstract class ComboLeg implements PriceSource {

	private final int numerator;
	private final int denominator;
	private final char side;
	/**
	 * This field is not final, so setWeight can replace the weight derived in the constructor.
	 */
	private double weight;
	private MarketDataHolder underlying;

	public final int getNumerator() {
		return numerator;
	}
	
	public final int getDenominator() {
		return denominator;
	}
	
	public final double getWeight() {
		return weight;
	}

	public int getPrecision() {
		return underlying.getContract().getPrecision();
	}

	public String getSymbol() {
		return underlying.getContract().getSymbol();
	}

	public char getSide() {
		return side;
	}

	public LegAction getInstrument() {
		return underlying.getContract().getLegAction();
	}

	public String getExchange() {
		return underlying.getContract().getExchange();
	}
	
	public boolean isActive() {
		return underlying.getContract().isActive();
	}
	
	public MarketDataHolder getUnderlying() {
		return underlying;
	}
	
	public ComboLeg(
		MarketDataHolder underlying,
		int numerator,
		int denominator,
		char side,
		boolean scaleToMultiplier) {
		super();
		
		this.underlying = underlying;
		// When scaling is off, the multiplier is 1 and the weight is just the ratio.
		double lMultiplier = scaleToMultiplier ? underlying.getContract().getMultiplier() : 1;
	
		this.denominator = denominator;
		this.numerator = numerator;
		this.side = side;

		// The multiplier is rounded to an int before it is multiplied. For example, numerator 2,
		// multiplier 100 and denominator 3 give 200 / 3 ≈ 66.67.
		double finalActualWeight = (double)(numerator*(int)Math.round( lMultiplier))/denominator;

		// Side '1' keeps the weight positive and any other character negates it; in the example
		// above, side '2' gives about -66.67.
		weight = ( side == '1') ? finalActualWeight : -finalActualWeight;
		
		DebugLog.log(
			ChartLogWriter.DebugArea.DATA,
			Level.FINER,
			"Created combo leg",
			new Object[] {
				SecurityQuote.describe(underlying.getContract()),
				new Double( underlying.getContract().getMultiplier()),
				Boolean.valueOf( scaleToMultiplier),
				numerator + " * " + lMultiplier + " / " + denominator + " = " + weight
			});
	}
	
	public void setWeight(double weight) {
		this.weight = weight;
	}
	
	
	
	public abstract void start();
	
	public abstract void stop();
	
	/**
	 * Subclasses override this only if they react to status messages.
	 */
	public void onUpdate(StatusMessage event) {
		// ignored by default
	}
	
	public abstract PriceBar getLiveBar(long time);
	
	public abstract PriceBar getHistoricalBar(long date);
}
