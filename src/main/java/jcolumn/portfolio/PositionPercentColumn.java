/*
 * Right-aligned, required portfolio column showing the quote's current-percent text. Sorting goes
 * through the shared CurrentPercentComparator on the numeric currentPercent, not on the displayed
 * text. Name and tooltip are localized in init.
 */
package jcolumn.portfolio;

import java.util.Comparator;

import javax.swing.SwingConstants;

import jclient.SecurityQuote;
import jclient.TableRow;
import jclient.TraderSession;

import jcolumn.ColumnKeys;
import jcolumn.Layout;
import jcolumn.TickerColumn;
import jcolumn.sort.ValueComparator;

import ji18n.Language;

import jxmlable.DontObfuscate;

/**
 * Current position percentage column
 */
public class PositionPercentColumn extends TickerColumn implements DontObfuscate
{
  private static final long serialVersionUID = 1L;

  public PositionPercentColumn()
  {
    super(44, 1440, ColumnKeys.PORTFOLIO);
    m_alignment = SwingConstants.RIGHT;
    m_width = 24;
  }

  @Override
  public void init(TraderSession session, Layout lyt, int idx)
  {
    // idx is ignored; 44, the constructor's first number, is always passed.
    super.init(session, lyt, 44);
    m_name = Language.get("Current_%");
    m_toolTip = Language.get("Current_%_Tip");
  }

  @Override
  public boolean isRequired()
  {
    return true;
  }

  @Override
  public Object getValue(TableRow pos)
  {
    SecurityQuote quote = pos.quote();
    // While PositionValueColumn.toggle is false, a row without a quote shows an empty cell.
    if (PositionValueColumn.toggle || quote != null)
      return pos.quote().currentPercentText();
    else
      return null;
  }

  @Override
  public Comparator comparator()
  {
    return percentComparator;
  }
  private static final ValueComparator percentComparator = new CurrentPercentComparator();
}
