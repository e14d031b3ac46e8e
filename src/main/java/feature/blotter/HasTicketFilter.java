package feature.blotter;

import jclient.BlotterRow;

/** Rows whose order has fills, and so a trade ticket. */
class HasTicketFilter implements RowFilter {
  public boolean  matches( final BlotterRow  row ) {
    return row == null ? false : row.getOrder() != null && row.getOrder().getExecutedQuantity() > 0 ;
  }
}
