package feature.blotter;

import jclient.Order;
import talrenex.history.HistoricalInterval;
import talrenex.history.NoOpHistoryObserver;

/**
 * Forwards history events to the owning OrdersPanel. Both cleared() and start() cause a full
 * reload.
 */
class PanelHistoryObserver extends NoOpHistoryObserver {
	final OrdersPanel	owner;

	PanelHistoryObserver( final OrdersPanel  list ) {
		owner = list;
	}

	@Override
	public void  orderReceived( final Order  order, final boolean  mask ) {
		OrdersPanel.addHistoryOrder( owner, order, mask );
	}

	@Override
	public void  orderChanged( final Order  order ) {
		OrdersPanel.handleOrder( owner, order );
	}

	@Override
	public void  cleared() {
		OrdersPanel.reload( owner );
	}

	@Override
	public void  start() {
		OrdersPanel.reload( owner );
	}

	@Override
	public void  setInterval( final HistoricalInterval  time ) {
		OrdersPanel.intervalSelectorOf( owner ).setInterval( time );
	}
}
