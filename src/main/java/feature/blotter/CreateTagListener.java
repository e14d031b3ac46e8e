package feature.blotter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button action to the owning view's onCreateTag.
 */
class CreateTagListener implements ActionListener {
	final BlotterView	owner;

	CreateTagListener( final BlotterView  list ) {
		owner = list;
	}

	public void  actionPerformed( final ActionEvent  event ) {
		owner.onCreateTag();
	}
}
