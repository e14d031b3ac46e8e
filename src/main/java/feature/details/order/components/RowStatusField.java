/*
 * Writes the status as the leading field. The price is added only when ComboUtils reports the
 * order's price as valid; otherwise the text ends after the status.
 */
package feature.details.order.components;

import jclient.Order;

import jutils.ComboUtils;

class RowStatusField extends RowField {

  public void appendTo(StringBuffer buf, Order record) {
    appendFirstField(buf, record, jibtypes.OrderTypeSpec.STATUS.getLabel());
    if (!ComboUtils.isValid(record.getPrice())) {
      return;
    }
    appendField(buf, record, jibtypes.OrderTypeSpec.PRICE.getLabel());
  }

}
