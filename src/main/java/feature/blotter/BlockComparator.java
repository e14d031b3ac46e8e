package feature.blotter;

import java.util.Comparator;
import java.util.List;

/** Orders blocks of blotter rows by their first rows. */
class BlockComparator implements Comparator {
  final Comparator  rows ;

  BlockComparator( final Comparator  rows ) {
    this.rows = rows ;
  }

  public int  compare( final Object  a, final Object  b ) {
    return rows.compare( ((List) a).get( 0 ), ((List) b).get( 0 ) ) ;
  }
}
