/*
 * Builds a delta order's row text: the DELTA label, the start field first, then the stock price,
 * and last the delta formatted against the order quantity, or "n/a" when the stored delta is not
 * valid.
 */
package feature.details.order.components;

import jattrib.attribs.Delta;

import jclient.Order;

import jutils.ComboUtils;

class RowDeltaField extends RowField {
  private final Delta delta;

  RowDeltaField() {
    delta = new Delta();
  }

  public void appendTo(StringBuffer buf, Order record) {
    buf.append(jibtypes.OrderTypeSpec.DELTA.getLabel());
    buf.append(" ");
    appendFirstField(buf, record, "start");
    appendValue(buf, record, "stock",
        record.getDeltaInfo().getStockPrice(), false);
    String deltaStr;
    // The stored delta is divided by 100 before formatting, so a stored 50 becomes 0.5. This one
    // Delta instance is reused on every call and is set even when the value turns out invalid.
    delta.setDelta(record.getDeltaInfo().getDelta() / 100.);
    if (!ComboUtils.isValid(record.getDeltaInfo().getDelta())) {
      deltaStr = "n/a";
    } else {
      deltaStr =
           delta.format(
               record.getQuantity(),
                 record);
    }
    appendText(buf, "delta", deltaStr);
  }


}
