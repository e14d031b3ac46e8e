/*
 * Runnable that scrolls the focus handler's view to the row and column FocusHandler reports for
 * that handler.
 */
package feature.blotter;

class RestoreFocusTask implements Runnable {
	final FocusUpdater	owner;

	RestoreFocusTask( final FocusUpdater  owner ) {
		this.owner = owner;
	}

	public void  run() {
		owner.handler.getView().scrollToCell( FocusHandler.rowOf(owner.handler), FocusHandler.columnOf(owner.handler) );
	}
}
