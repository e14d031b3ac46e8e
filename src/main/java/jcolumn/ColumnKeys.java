package jcolumn;

/** The column keys: the attribute itself, the row's underlying, the portfolio. */
public class ColumnKeys
{
  public static final ColumnKey ATTRIBUTE = new ColumnKey("ATTRIBUTE");
  public static final ColumnKey UNDERLYING = new ColumnKey("UNDERLYING");
  public static final ColumnKey PORTFOLIO = new ColumnKey("PORTFOLIO");
}
