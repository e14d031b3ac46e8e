package talrenex.history;

import jutils.thread.Handler;

/** Hands the worker's items to the history. */
class WorkerHandler implements Handler {
	final CompletedOrderHistory owner;

	WorkerHandler(CompletedOrderHistory owner) {
		this.owner = owner;
	}

	public void handle(Object item) {
		owner.dispatch(item);
	}
}
