/*
 * Writes the size field as the leading field, then the price field, into the order's row text.
 */
package feature.details.order.components;

import jclient.Order;

class RowQuantityField extends RowField {
  public void appendTo(StringBuffer buf, Order record) {
    appendFirstField(buf, record, jibtypes.OrderTypeSpec.SIZE.getLabel());
    appendField(buf, record, jibtypes.OrderTypeSpec.PRICE.getLabel());
  }
}
