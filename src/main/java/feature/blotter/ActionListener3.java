package feature.blotter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the owning view through its manager.
 */
class ActionListener3 implements ActionListener {
	final BlotterView	owner;

	ActionListener3( final BlotterView  list ) {
		owner = list;
	}

	public void  actionPerformed( final ActionEvent  event ) {
		owner.getManager().closeView( owner );
	}
}
