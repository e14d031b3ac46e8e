package feature.blotter;

import jclient.BlotterRow;

/** Rows of the algo engine. */
class HasAlgoFilter implements RowFilter {
  public boolean  matches( final BlotterRow  row ) {
    return row == null ? false : row.getAlgo() != null ;
  }
}
