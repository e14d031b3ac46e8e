package feature.details.order.components;

import java.text.SimpleDateFormat;
import java.util.Date;

import jclient.Order;
import jibtypes.OrderTypeSpec;
import jutils.ComboUtils;

/**
 * One field of an order's one-line text. The helpers write "label value" pairs; every pair but a
 * field's first is preceded by ", ".
 */
abstract class RowField {

  public abstract void appendTo(StringBuffer buf, Order record);

  static void appendText(StringBuffer buf, String label, String text) {
    if (buf.length() > 0) buf.append(", ");
    buf.append(label).append(' ').append(text);
  }

  static void appendFirstField(StringBuffer buf, Order order, String label) {
    buf.append(label).append(' ').append(valueOf(order, label));
  }

  static void appendField(StringBuffer buf, Order order, String label) {
    appendText(buf, label, valueOf(order, label));
  }

  /** A number, or n/a when it is not set. */
  static void appendValue(StringBuffer buf, Order order, String label, double value, boolean first) {
    String text = ComboUtils.isValid(value) ? String.valueOf(value) : "n/a";
    if (first) buf.append(label).append(' ').append(text);
    else appendText(buf, label, text);
  }

  /** The order's value for a label: size, price ("start" too), status, time or volume. */
  static String valueOf(Order order, String label) {
    if (label.equals(OrderTypeSpec.SIZE.getLabel())) return String.valueOf(order.getQuantity());
    if (label.equals(OrderTypeSpec.PRICE.getLabel()) || label.equals("start"))
      return ComboUtils.isValid(order.getPrice()) ? String.valueOf(order.getPrice()) : "MKT";
    if (label.equals(OrderTypeSpec.STATUS.getLabel())) return order.getStatus().getRenderer().getText(order);
    if (label.equals(OrderTypeSpec.TIME.getLabel())) return new SimpleDateFormat("HH:mm:ss").format(new Date(order.getCreationTime()));
    if (label.equals(OrderTypeSpec.VOLUME.getLabel())) return String.valueOf(order.getExecutedQuantity());
    return "";
  }

  /** The fields' texts joined by " | ". */
  static String line(RowField[] fields, Order order) {
    StringBuffer line = new StringBuffer(order.toString());
    for (int i = 0; i < fields.length; i++) {
      StringBuffer buf = new StringBuffer();
      fields[i].appendTo(buf, order);
      line.append(" | ").append(buf);
    }
    return line.toString();
  }
}
