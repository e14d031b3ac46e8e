package feature.blotter;

import jcolumn.ColumnSet;

/** The column set of blotter tickets. */
class TicketColumnSet extends ColumnSet {
  TicketColumnSet( final String  name, final int[]  columns, final int[]  headers ) {
    super( name, columns, headers ) ;
  }
}
