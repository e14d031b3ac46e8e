/*
 * Appends the CLOSE order type label with the fixed text "CLS" to the row text, whatever the order
 * holds.
 */
package feature.details.order.components;

import jclient.Order;

class RowClsField extends RowField {

  public void appendTo(StringBuffer buf, Order record) {
    appendText(buf, jibtypes.OrderTypeSpec.CLOSE.getLabel(), "CLS");
  }

}
