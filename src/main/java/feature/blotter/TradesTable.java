package feature.blotter;

import talrenex.TicketTable;
import talrenex.TicketTableModel;

/** The trades table of a blotter view; its column widths are kept for the next one. */
class TradesTable extends TicketTable {
  final TradesPanel  owner ;

  TradesTable( final TradesPanel  owner, final TicketTableModel  model ) {
    super( model ) ;
    this.owner = owner ;
  }

  public void  dispose() {
    TableSettingsStore.put( "Trades", columnWidths() ) ;
    super.dispose() ;
  }
}
