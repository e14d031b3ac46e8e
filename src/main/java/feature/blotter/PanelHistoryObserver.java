/*
 * Routes history-manager and order-event callbacks to static helpers on BlotterPanel, holding no
 * state beyond that panel. BlotterPanel registers it as an order-event listener always, and as a
 * history listener only while its filter shows history.
 */
package feature.blotter;

import jclient.Order;
import jclient.OrderEventListener;
import talrenex.history.HistoricalInterval;
import talrenex.history.NoOpHistoryObserver;

/**
 * Forwards history events to the owning BlotterPanel. Both cleared() and start() cause a full
 * reload.
 */
class PanelHistoryObserver extends NoOpHistoryObserver implements OrderEventListener {
	final BlotterPanel	owner;

	PanelHistoryObserver( final BlotterPanel  panel ) {
		owner = panel;
	}

	@Override
	public void  orderReceived( final Order  order, final boolean  silent ) {
		// silent defers the trailing-level update and table refocus that addHistoryOrder otherwise
		// does after each order.
		BlotterPanel.addHistoryOrder( owner, order, silent );
	}

	@Override
	public void  orderChanged( final Order  order ) {
		BlotterPanel.handleOrder( owner, order );
	}

	@Override
	public void  cleared() {
		// reload remembers the focused cell, reloads the panel, then restores focus.
		BlotterPanel.reload( owner );
	}

	@Override
	public void  start() {
		BlotterPanel.reload( owner );
	}

	@Override
	public void  setInterval( final HistoricalInterval  interval ) {
		BlotterPanel.intervalSelectorOf( owner ).setInterval( interval );
	}
}
