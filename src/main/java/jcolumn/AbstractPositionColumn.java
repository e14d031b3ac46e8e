package jcolumn;

import jclient.Formats;
import jclient.SummaryRow;
import jclient.TableRow;
import jsetting.PortfolioAggregation;

/** A column of figures about the position the portfolio holds in the row's security. */
public abstract class AbstractPositionColumn extends Column
{
  private final int m_headerId;

  public AbstractPositionColumn(int id, int headerId)
  {
    super(id);
    m_headerId = headerId;
  }

  public int getHeaderId()
  {
    return m_headerId;
  }

  /** The summary row shows the total; other rows their own figure. */
  public Object getValue(TableRow row)
  {
    double value = row instanceof SummaryRow ? summaryValue((SummaryRow) row) : rowValue(row);
    return value == Double.MAX_VALUE ? null : Formats.formatValue(value);
  }

  /** The summary row's figure; Double.MAX_VALUE for none. */
  public String summaryText(SummaryRow row)
  {
    double value = summaryValue(row);
    return value == Double.MAX_VALUE ? null : Formats.formatValue(value);
  }

  protected abstract double summaryValue(SummaryRow row);

  protected abstract double rowValue(TableRow row);

  /** The portfolio has held the row's security. */
  protected boolean hasPosition(TableRow row)
  {
    return row.quote() != null && row.positions().contains(row.quote());
  }

  /** A closed position (quantity 0) is left out of the figures. */
  protected boolean isExcluded(TableRow row)
  {
    return row.positions().quantity(row.quote()) == 0;
  }

  protected PortfolioAggregation aggregation()
  {
    return PortfolioAggregation.getInstance();
  }
}
