package jcolumn;

import jattrib.Attribute;
import jclient.TableRow;

/** Builds the key a row keeps an attribute value under, from the column's keys. */
public class KeyHandler
{
  private final ColumnKey[] m_keys;

  public KeyHandler(ColumnKey[] keys)
  {
    m_keys = keys;
  }

  /** E.g. "StockRangeLower/IBM" for ATTRIBUTE and UNDERLYING on an IBM row. */
  public String keyOf(Attribute attribute, TableRow row)
  {
    StringBuffer key = new StringBuffer();
    for (int i = 0; i < m_keys.length; i++)
    {
      if (i > 0)
        key.append('/');
      if (m_keys[i] == ColumnKeys.ATTRIBUTE)
        key.append(attribute.getName());
      else if (m_keys[i] == ColumnKeys.UNDERLYING)
        key.append(row.quote() == null ? "" : row.quote().getSymbol());
      else
        key.append(m_keys[i]);
    }
    return key.toString();
  }
}
