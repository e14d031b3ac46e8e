package feature.blotter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button action to BlotterPanel.onClear for its owner.
 */
class ActionListener4 implements ActionListener { final BlotterPanel  owner;

  ActionListener4( final BlotterPanel  list ) {

    owner = list;

  }

public void  actionPerformed( final ActionEvent  event ) {

  BlotterPanel.onClear( owner );

} 
}
