package feature.blotter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button action to BlotterPanel.onClear for its owner.
 */
class ClearListener implements ActionListener { final BlotterPanel  owner;

  ClearListener( final BlotterPanel  panel ) {

    owner = panel;

  }

public void  actionPerformed( final ActionEvent  event ) {

  BlotterPanel.onClear( owner );

} 
}
