/*
 * A table column bound to one Attribute. Both reading and editing go through the row's attributes
 * under the key the KeyHandler computes from the attribute and the row. A single ColumnKey is
 * wrapped in a one-element KeyHandler.
 */
package jcolumn;

import java.awt.Color;
import java.awt.Component;

import jattrib.Attribute;
import jclient.TableRow;
import jtable.basic.BasicTable;

/** A column showing and editing one attribute of the row, kept under the key its KeyHandler builds. */
public abstract class AttributeColumn extends Column
{
  private static final Color MARK = new Color(255, 220, 160);

  private final Attribute m_attribute;
  private final KeyHandler m_keys;

  public AttributeColumn(Attribute attribute, ColumnKey key)
  {
    this(attribute, new KeyHandler(new ColumnKey[] {key}));
  }

  public AttributeColumn(Attribute attribute, KeyHandler keys)
  {
    // The column gets id -1 and takes its shown name from the attribute.
    super(-1);
    m_attribute = attribute;
    m_keys = keys;
    m_name = attribute.getName();
  }

  public Object getValue(TableRow row)
  {
    return row.getAttribute(m_keys.keyOf(m_attribute, row));
  }

  public boolean isCellEditable(BasicTable table, Object cellValue)
  {
    // Any cell whose value is a row can be edited, since the table passes the row itself as the
    // cell value.
    return cellValue instanceof TableRow;
  }

  /** A number, or blank to clear the value. */
  public void setValue(BasicTable table, Object cellValue, Object newValue)
  {
    // Null becomes empty text, and empty text after trimming stores null. "  12.5 " stores 12.5,
    // while non-numeric text makes Double.valueOf throw NumberFormatException before anything is
    // stored.
    String text = newValue == null ? "" : newValue.toString().trim();
    ((TableRow) cellValue).setAttribute(m_keys.keyOf(m_attribute, (TableRow) cellValue), text.length() == 0 ? null : Double.valueOf(text));
  }

  protected void markComponent(Component comp)
  {
    // Marked cells get the fixed light orange MARK background.
    comp.setBackground(MARK);
  }
}
