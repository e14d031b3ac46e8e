package feature.blotter;

import jclient.BlotterRow;

/** Algo rows that can be stopped: running or paused. */
class AlgoStoppableFilter implements RowFilter {
  public boolean  matches( final BlotterRow  row ) {
    return row == null ? false : row.getAlgo() != null && ( row.getAlgo().isRunning() || row.getAlgo().isPaused() ) ;
  }
}
