package feature.blotter;

import jclient.BlotterRow;

/** Algo rows that can be paused: the running ones. */
class AlgoPausableFilter implements RowFilter {
  public boolean  matches( final BlotterRow  row ) {
    return ALGO_RUNNING.matches( row ) ;
  }
}
