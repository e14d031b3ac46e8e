package feature.blotter;

import java.util.Comparator;

import jclient.BlotterRow;

/** Orders blotter rows as BlotterPanel.compareRows does. */
class RowComparator implements Comparator {
  public int  compare( final Object  a, final Object  b ) {
    return BlotterPanel.compareRows( (BlotterRow) a, (BlotterRow) b ) ;
  }
}
