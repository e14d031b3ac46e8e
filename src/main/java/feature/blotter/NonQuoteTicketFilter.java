package feature.blotter;

import jclient.BlotterRow;

/** Rows with a ticket whose order is a trade, not a quote. */
class NonQuoteTicketFilter implements RowFilter {
  public boolean  matches( final BlotterRow  row ) {
    return row == null ? false : row.getOrder() != null && row.getOrder().getExecutedQuantity() > 0 && row.getOrder().getDetails().isTrade() ;
  }
}
