/*
 * Hands any action event to the owning BlotterView's onCreateTag; the event object itself is
 * ignored.
 */
package feature.blotter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateTagListener implements ActionListener {
	final BlotterView	owner;

	CreateTagListener( final BlotterView  view ) {
		owner = view;
	}

	public void  actionPerformed( final ActionEvent  event ) {
		owner.onCreateTag();
	}
}
