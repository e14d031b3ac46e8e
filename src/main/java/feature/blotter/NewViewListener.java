/*
 * On any action event, asks the owning BlotterView's manager to open another view; the event is
 * ignored.
 */
package feature.blotter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewViewListener implements ActionListener { final BlotterView  owner;

  NewViewListener( final BlotterView  view ) {

    owner = view;

  }

public void  actionPerformed( final ActionEvent  event ) {

  owner.getManager().openView();

} 
}
