package feature.blotter;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A double click opens the selected trade's order; the popup trigger shows the trade menu. */
class TicketTableListener extends MouseAdapter {
  final TradesPanel  owner ;

  TicketTableListener( final TradesPanel  owner ) {
    this.owner = owner ;
  }

  public void  mouseClicked( final MouseEvent  e ) {
    if( e.getClickCount() == 2 ) { TradesPanel.openSelected( owner ) ; }
  }

  public void  mousePressed( final MouseEvent  e ) {
    if( e.isPopupTrigger() ) { TradesPanel.showPopup( owner, e ) ; }
  }

  public void  mouseReleased( final MouseEvent  e ) {
    if( e.isPopupTrigger() ) { TradesPanel.showPopup( owner, e ) ; }
  }
}
