package jcolumn;

/** A column of figures about the row's security; headerId names its header text. */
public abstract class TickerColumn extends Column
{
  private final int m_headerId;
  private final ColumnKey m_key;

  public TickerColumn(int id, int headerId, ColumnKey key)
  {
    super(id);
    m_headerId = headerId;
    m_key = key;
  }

  public int getHeaderId()
  {
    return m_headerId;
  }

  /** What the column's values depend on. */
  public ColumnKey getKey()
  {
    return m_key;
  }
}
