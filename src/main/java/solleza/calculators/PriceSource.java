package solleza.calculators;

import solleza.data.PriceBar;

import jclient.QuoteListener;
import jclient.StatusMessage;

/** Gives the live and historical prices of one combo leg; it listens to its market data. */
public interface PriceSource extends QuoteListener {
	void start();

	void stop();

	PriceBar getLiveBar(long time);

	PriceBar getHistoricalBar(long time);

	void onUpdate(StatusMessage event);
}
