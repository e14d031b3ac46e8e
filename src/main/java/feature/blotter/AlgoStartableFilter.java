/*
 * Matches rows whose algo entry is still staged, whether or not it is paused.
 */
package feature.blotter;

import jclient.BlotterRow;

/** Algo rows not yet started. */
class AlgoStartableFilter implements RowFilter {
  public boolean  matches( final BlotterRow  row ) {
    return row == null ? false : row.getAlgo() != null && !row.getAlgo().isStarted() ;
  }
}
