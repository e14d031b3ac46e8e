/*
 * A history task that, when run, asks the owning history to cancel every subscription of its
 * subscriber.
 */
package talrenex.history;

/** Drops a subscriber from all its keys. */
class UnsubscribeTask implements HistoryTask {
	final CompletedOrderHistory owner;
	final HistorySubscriber subscriber;

	UnsubscribeTask(CompletedOrderHistory owner, HistorySubscriber subscriber) {
		this.owner = owner;
		this.subscriber = subscriber;
	}

	public void run() {
		owner.cancelListener(subscriber);
	}
}
