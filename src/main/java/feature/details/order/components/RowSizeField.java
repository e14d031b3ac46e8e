/*
 * Appends only the size field, as the leading field, to the order's row text.
 */
package feature.details.order.components;

import jclient.Order;

class RowSizeField extends RowField {
  public void appendTo(StringBuffer buf, Order record) {
    appendFirstField(buf, record, jibtypes.OrderTypeSpec.SIZE.getLabel());
  }
}
