/*
 * Matches rows whose algo entry is sent, not paused and not complete.
 */
package feature.blotter;

import jclient.BlotterRow;

/** Algo rows that are running. */
class AlgoRunningFilter implements RowFilter {
  public boolean  matches( final BlotterRow  row ) {
    return row == null ? false : row.getAlgo() != null && row.getAlgo().isRunning() ;
  }
}
