package jcolumn;

/** One part of what a column's values are kept under (see ColumnKeys). */
public class ColumnKey
{
  private final String m_name;

  ColumnKey(String name)
  {
    m_name = name;
  }

  public String toString()
  {
    return m_name;
  }
}
