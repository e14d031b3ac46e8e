package feature.blotter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button action to BlotterPanel.onRefresh for its owner.
 */
class RefreshListener implements ActionListener { final BlotterPanel  owner;

  RefreshListener( final BlotterPanel  panel ) {

    owner = panel;

  }

public void  actionPerformed( final ActionEvent  event ) {

  BlotterPanel.onRefresh( owner );

} 
}
