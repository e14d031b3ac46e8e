package feature.blotter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button action to OrdersPanel.onClear for its owner.
 */
class ActionListener4 implements ActionListener { final OrdersPanel  owner;

  ActionListener4( final OrdersPanel  list ) {

    owner = list;

  }

public void  actionPerformed( final ActionEvent  event ) {

  OrdersPanel.onClear( owner );

} 
}
