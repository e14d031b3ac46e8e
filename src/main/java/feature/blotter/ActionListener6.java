package feature.blotter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button action to BlotterPanel.onExport for its owner.
 */
class ActionListener6 implements ActionListener { final BlotterPanel  owner;

  ActionListener6( final BlotterPanel  list ) {

    owner = list;

  }

public void  actionPerformed( final ActionEvent  event ) {

  BlotterPanel.onExport( owner );

} 
}
