package feature.blotter;

import jcolumn.ColumnSet;

/** The column set of blotter entries. */
class EntryColumnSet extends ColumnSet {
  EntryColumnSet( final String  name, final int[]  columns, final int[]  headers ) {
    super( name, columns, headers ) ;
  }
}
