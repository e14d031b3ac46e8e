package feature.blotter;

import jclient.BlotterRow;
import jclient.Order;

/** A blotter row for one order. */
class BlotterOrderRow extends BlotterRow {
  private final Order  order ;

  BlotterOrderRow( final Order  order ) {
    this.order = order ;
  }

  public Order  getOrder() { return order ; }
}
