package feature.blotter;

import jclient.Order;
import trader.common.data.table.TableEntry;

/**
 * Which orders a blotter view lists: with or without the history, active ones only or all, all
 * orders or only the one of a followed ticket, and the account of the view's settings.
 */
class TicketFilter {
  private final BlotterWindow  owner ;
  private boolean  historyShown = true ;
  private boolean  activeOnly ;
  private int  ticketId = Integer.MAX_VALUE ;

  TicketFilter( final BlotterWindow  owner ) {
    this.owner = owner ;
  }

  boolean  isHistoryShown() { return historyShown ; }

  boolean  isActiveOnly() { return activeOnly ; }

  boolean  accepts( final TableEntry  entry, final String  account ) {
    if( activeOnly && entry.getState().isDone() ) { return false ; }
    if( ticketId != Integer.MAX_VALUE && entry instanceof Order && ((Order) entry).getOrderId() != ticketId ) { return false ; }
    return account == null || owner.getSettings().getAccountFilter().accepts( account ) ;
  }

  void  setHistoryShown( final boolean  shown ) { historyShown = shown ; BlotterPanel.reload( owner.panel ) ; }

  void  setActiveOnly( final boolean  active ) { activeOnly = active ; BlotterPanel.reload( owner.panel ) ; }

  /** Follows the order of a ticket; Integer.MAX_VALUE lists all orders again. */
  void  setTicketId( final int  id ) { ticketId = id ; BlotterPanel.reload( owner.panel ) ; }
}
