package trader.order.entry;

import jfix.LegAction;

/** Works out strikes and the order types for an order being entered. */
public interface OrderEntryService {
	float adjustStrike(float strike);

	void requestUpdate(int seq, String symbol, String exchange, LegAction type, String bid, String ask);
}
