package feature.blotter;

import javax.swing.Action;
import javax.swing.JPopupMenu;

/** The menu of a trade: open its order, and the extra action when one is given. */
class TradePopupMenu extends JPopupMenu {
  final TradesPanel  owner ;

  TradePopupMenu( final TradesPanel  owner, final Action  extra ) {
    this.owner = owner ;
    add( TradesPanel.openOrderActionOf( owner ) ) ;
    if( extra != null ) { add( extra ) ; }
  }
}
