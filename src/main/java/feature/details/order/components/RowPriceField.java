/*
 * Appends the order's price field under the PRICE type label to the row text.
 */
package feature.details.order.components;

import jclient.Order;

class RowPriceField extends RowField {

  public void appendTo(StringBuffer buf, Order record) {
    appendField(buf, record, jibtypes.OrderTypeSpec.PRICE.getLabel());
  }
}
