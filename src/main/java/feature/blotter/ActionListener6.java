package feature.blotter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button action to OrdersPanel.onExport for its owner.
 */
class ActionListener6 implements ActionListener { final OrdersPanel  owner;

  ActionListener6( final OrdersPanel  list ) {

    owner = list;

  }

public void  actionPerformed( final ActionEvent  event ) {

  OrdersPanel.onExport( owner );

} 
}
