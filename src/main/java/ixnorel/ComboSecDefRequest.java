package ixnorel;

import jclient.TraderSession;

/** Requests the bars of a combo whose security definitions the session already holds. */
class ComboSecDefRequest {
	private final ClientContext clientContext;
	private final HistoricalDataRequest request;
	private final ECombo combo;

	ComboSecDefRequest(ClientContext clientContext, HistoricalDataRequest request, ECombo combo) {
		this.clientContext = clientContext;
		this.request = request;
		this.combo = combo;
	}

	void start() {
		HistoricalBarsRequest bars = new HistoricalBarsRequest(clientContext, request.reqDesc, request);
		bars.setCombo(combo);
		TraderSession.getInstance().submit(request.reqDesc, bars);
	}
}
