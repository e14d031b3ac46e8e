package feature.blotter;

import jclient.BlotterRow;
import jclient.CustomTable;
import jclient.Order;
import jclient.OrderPredicate;

/**
 * Keeps the blotter's focused cell across a reload: remembers the cell and its order, then finds
 * the order again (same creation time, symbol, side and size) and selects its new row.
 */
class FocusHandler {
  private final BlotterPanel  panel ;
  private Order  order ;
  private int  row ;
  private int  column ;

  FocusHandler( final BlotterPanel  panel ) {
    this.panel = panel ;
  }

  CustomTable  getView() { return panel.getTable() ; }

  void  remember() {
    row = getView().getSelectedRow() ;
    column = getView().getSelectedColumn() ;
    order = row < 0 ? null : BlotterPanel.modelOf( panel ).getRow( row ).getOrder() ;
  }

  /** Finds the remembered order's row and selects it once the table has been redrawn. */
  void  restore() {
    if( order == null ) { return ; }
    final OrderPredicate  same = new TimeFilter( this, order ) ;
    final BlotterTableModel  model = BlotterPanel.modelOf( panel ) ;
    for( int i = 0 ; i < model.getRowCount() ; i++ ) {
      final BlotterRow  r = model.getRow( i ) ;
      if( r.getOrder() != null && same.accepts( r.getOrder() ) ) {
        row = i ;
        new FocusUpdater( this ).schedule() ;
        return ;
      }
    }
  }

  static int  rowOf( final FocusHandler  h ) { return h.row ; }

  static int  columnOf( final FocusHandler  h ) { return h.column ; }

  static boolean  matchesOrder( final FocusHandler  h, final Order  o ) {
    return o.getSymbol().equals( h.order.getSymbol() ) && o.getSide() == h.order.getSide() && o.getQuantity() == h.order.getQuantity() ;
  }
}
