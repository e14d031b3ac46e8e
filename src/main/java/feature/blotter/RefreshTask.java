package feature.blotter;

/**
 * Selects the focus handler's stored row and column in its view.
 */
class RefreshTask implements Runnable {
	final FocusUpdater	owner;

	RefreshTask( final FocusUpdater  owner ) {
		this.owner = owner;
	}

	public void  run() {
		owner.handler.getView().scrollToCell( FocusHandler.rowOf(owner.handler), FocusHandler.columnOf(owner.handler) );
	}
}
