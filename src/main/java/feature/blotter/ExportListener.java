package feature.blotter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button action to BlotterPanel.onExport for its owner.
 */
class ExportListener implements ActionListener { final BlotterPanel  owner;

  ExportListener( final BlotterPanel  panel ) {

    owner = panel;

  }

public void  actionPerformed( final ActionEvent  event ) {

  BlotterPanel.onExport( owner );

} 
}
