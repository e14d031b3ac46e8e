/*
 * Matches rows whose algo entry is paused and not yet complete; null rows fail.
 */
package feature.blotter;

import jclient.BlotterRow;

/** Algo rows that are paused. */
class AlgoResumableFilter implements RowFilter {
  public boolean  matches( final BlotterRow  row ) {
    return row == null ? false : row.getAlgo() != null && row.getAlgo().isPaused() ;
  }
}
