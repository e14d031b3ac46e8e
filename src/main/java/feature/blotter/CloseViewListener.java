/*
 * A button listener that asks the view's manager to close the view, so the view leaves the
 * manager's list before it is disposed.
 */
package feature.blotter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the owning view through its manager.
 */
class CloseViewListener implements ActionListener {
	final BlotterView	owner;

	CloseViewListener( final BlotterView  view ) {
		owner = view;
	}

	public void  actionPerformed( final ActionEvent  event ) {
		owner.getManager().closeView( owner );
	}
}
