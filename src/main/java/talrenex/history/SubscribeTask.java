package talrenex.history;

/** Brings a subscriber's keys in line with the keys it asks for. */
class SubscribeTask implements HistoryTask {
	final CompletedOrderHistory owner;
	final AppKey[] keys;
	final HistorySubscriber subscriber;

	SubscribeTask(CompletedOrderHistory owner, AppKey[] keys, HistorySubscriber subscriber) {
		this.owner = owner;
		this.keys = keys;
		this.subscriber = subscriber;
	}

	public void run() {
		owner.updateSubscriptions(keys, subscriber);
	}
}
