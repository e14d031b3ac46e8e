package feature.blotter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens another view through the owning view's manager.
 */
class ActionListener5 implements ActionListener { final BlotterView  owner;

  ActionListener5( final BlotterView  list ) {

    owner = list;

  }

public void  actionPerformed( final ActionEvent  event ) {

  owner.getManager().openView();

} 
}
