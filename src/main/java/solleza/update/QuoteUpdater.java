/*
 * Subscribes to a security's market data between start and stop and records the latest bid, ask
 * and sizes from each quote.
 */
package solleza.update;

import jclient.MarketDataHolder;
import jclient.QuoteListener;
import jclient.QuoteUpdate;

/** Keeps the latest quote fields of a security while started; Double.MAX_VALUE where unknown. */
public class QuoteUpdater implements QuoteListener {
	/** mode: bid, ask and their sizes */
	public static final int BID_ASK = 1;

	private final MarketDataHolder holder;
	private final int mode;
	private double bid, ask, bidSize, askSize;

	public QuoteUpdater(MarketDataHolder holder, int mode) {
		this.holder = holder;
		this.mode = mode;
		// All fields read Double.MAX_VALUE until the first quote arrives.
		reset();
	}

	/**
	 * Quotes are ignored unless the mode is BID_ASK; a price and its size change together, and
	 * only on the side the update carries.
	 */
	public void onQuote(QuoteUpdate update) {
		if (mode != BID_ASK) return;
		if (update.hasBid()) {
			bid = update.getBidPrice();
			bidSize = update.getBidSize();
		}
		if (update.hasAsk()) {
			ask = update.getAskPrice();
			askSize = update.getAskSize();
		}
	}

	public void start() {
		holder.subscribe(this, 5);
	}

	/**
	 * The last values stay readable after unsubscribing; only reset clears them.
	 */
	public void stop() {
		holder.unsubscribe(this);
	}

	public void reset() {
		bid = ask = bidSize = askSize = Double.MAX_VALUE;
	}

	public double getBid() {
		return bid;
	}

	public double getAsk() {
		return ask;
	}

	public double getBidSize() {
		return bidSize;
	}

	public double getAskSize() {
		return askSize;
	}
}
