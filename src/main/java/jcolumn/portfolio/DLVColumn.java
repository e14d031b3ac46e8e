/*
 * Right-aligned portfolio column showing each row's quote delivery value through
 * Formats.formatValue, with a localized name and tooltip set in init. Sorting uses one shared
 * DeliveryValueComparator, which reads the same quote value numerically rather than the formatted
 * text.
 */
package jcolumn.portfolio;

import java.util.Comparator;

import javax.swing.SwingConstants;

import jclient.Formats;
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
 * Delivery value column
 */
public class DLVColumn extends TickerColumn implements DontObfuscate
{
  private static final long serialVersionUID = 1;

  public DLVColumn()
  {
    super(42, 1420, ColumnKeys.PORTFOLIO);
    m_alignment = SwingConstants.RIGHT;
    m_width = 24;
  }

  @Override
  public void init(TraderSession session, Layout lyt, int idx)
  {
    // The idx argument is ignored; 42, the constructor's first number, is always passed.
    super.init(session, lyt, 42);
    m_name = Language.get("Deliv_Value");
    m_toolTip = Language.get("Deliv_Value_Tip");
  }

  @Override
  public Object getValue(TableRow pos)
  {
    boolean toggle = PositionValueColumn.toggle;
    SecurityQuote quote = pos.quote();
    if (toggle || quote != null)
    {
      double value = quote.deliveryValue();
      // While PositionValueColumn.toggle is false, a missing quote or a Double.MAX_VALUE delivery
      // value leaves the cell empty (null).
      if (toggle || value != Double.MAX_VALUE)
        return Formats.formatValue(value);
    }
    return null;
  }
  @Override
  public Comparator comparator()
  {
    return deliveryComparator;
  }
  private static final ValueComparator deliveryComparator = new DeliveryValueComparator();

}
