package feature.blotter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button action to BlotterPanel.onRefresh for its owner.
 */
class ActionListener2 implements ActionListener { final BlotterPanel  owner;

  ActionListener2( final BlotterPanel  list ) {

    owner = list;

  }

public void  actionPerformed( final ActionEvent  event ) {

  BlotterPanel.onRefresh( owner );

} 
}
