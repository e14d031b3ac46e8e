package feature.blotter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button action to OrdersPanel.onRefresh for its owner.
 */
class ActionListener2 implements ActionListener { final OrdersPanel  owner;

  ActionListener2( final OrdersPanel  list ) {

    owner = list;

  }

public void  actionPerformed( final ActionEvent  event ) {

  OrdersPanel.onRefresh( owner );

} 
}
