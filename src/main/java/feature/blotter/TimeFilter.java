/*
 * Accepts an order when its details time equals the captured order's creation time and
 * FocusHandler.matchesOrder also accepts it.
 */
package feature.blotter;

import jclient.Order;
import jclient.OrderPredicate;

class TimeFilter implements OrderPredicate {
	final Order	order;
	final FocusHandler	owner;

	TimeFilter( final FocusHandler  owner, final Order  order ) {
		this.owner = owner;
		this.order = order;
	}

	public boolean  accepts( final Order  t ) {
		return	t.getDetails().getTime() == order.getCreationTime()
			&& FocusHandler.matchesOrder( owner, t );
	}
}
