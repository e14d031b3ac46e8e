/*
 * Right-aligned portfolio column showing price × quantity × multiplier for held positions,
 * converted to the base currency and formatted. getValue, rowValue and getToolTip share one gate:
 * while the static toggle is false, rows failing hasPosition or marked excluded get no value.
 * positionValue computes the raw amount and formatValue converts it for cells, while summary rows
 * take totalValue from the SummaryRow. The static toggle is also read by the package's other
 * columns and comparators.
 */
package jcolumn.portfolio;

import feature.selector.SelectorType;
import feature.selector.SelectorActions;

import jaccount.SummaryColumn;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.SwingConstants;

import jclient.Formats;
import jclient.SecurityQuote;
import jclient.SummaryRow;
import jclient.TableRow;
import jclient.TraderSession;

import jcolumn.AbstractPositionColumn;
import jcolumn.Layout;
import jcolumn.SelectorColumn;

import ji18n.Language;

import jsetting.PortfolioAggregation.IPortfolioValueAccessor;

import jtable.basic.BasicTable;

import jutils.ComboUtils;
import jutils.Colors;

import trader.common.tag.TagKeys;

/**
 * Column implementing existing position value.
 * Position value is calculated as: price * quantity * multiplier
 */
public class PositionValueColumn extends AbstractPositionColumn implements SummaryColumn, SelectorColumn
{
  public PositionValueColumn()
  {
    super(43, 1081);
    m_alignment = SwingConstants.RIGHT;
    m_width = 24;
    m_fg = Color.white;
    m_bg = Colors.POSITION_BG;
    m_name = TagKeys.POSITION_VALUE.getText();
    m_toolTip = Language.get("Postion_Value_Tip");
    // Each construction while ComboUtils.toggle is set flips the static toggle for every column
    // that reads it.
    if (ComboUtils.toggle)
      toggle = !toggle;
  }

  @Override
  public void init(TraderSession session, Layout lyt, int idx)
  {
    // idx is ignored; 43, the constructor's first number, is always passed.
    super.init(session, lyt, 43);
  }

  @Override
  public SelectorType selectorType()
  {
    return SelectorActions.POSITION_VALUE;
  }

  @Override
  public Object getValue(TableRow pos)
  {
    boolean ok = hasPosition(pos);
    if (!toggle)
    {
      if (!ok)
        return null;
      // From here ok means "excluded" rather than "has a position", so the check below returns
      // null for excluded rows.
      ok = isExcluded(pos);
    }
    if (ok)
      return null;
    return formatValue(pos);
  }


  @Override
  public void decorateSummary(SummaryRow row, Component comp)
  {
    row.decorate(comp);
  }

  @Override
  protected double summaryValue(SummaryRow row)
  {
    return row.totalValue();
  }

  @Override
  protected double rowValue(TableRow pos)
  {
    boolean ok = hasPosition(pos);
    if (!toggle)
    {
      if (!ok)
        return Double.MAX_VALUE;
      ok = isExcluded(pos);
    }
    // Returns the unconverted position value, unlike the cell text, which is converted to the base
    // currency.
    if (!ok)
      return positionValue(pos);
    return Double.MAX_VALUE;
  }

  private String formatValue(TableRow pos)
  {
    SecurityQuote quote = pos.quote();
    double val = positionValue(pos);
    double valUSD = quote.priceData().toBaseCurrency(val);
    if (toggle || valUSD != Double.MAX_VALUE)
      return Formats.formatValue(valUSD);
    else
      return null;
  }

  /**
   * Example: price 50, quantity 100 and multiplier 1 give 5000 in the quote's currency. A quote
   * absent from the row's positions, or, while toggle is false, an unset price (Double.MAX_VALUE),
   * yields Double.MAX_VALUE.
   */
  public static double positionValue(TableRow pos)
  {
    boolean toggle = PositionValueColumn.toggle;
    SecurityQuote q = pos.quote();
    boolean held = pos.positions().contains(q);
    double quantity = pos.positions().quantity(pos.quote());
    if (!held)
      return Double.MAX_VALUE;
    if (!toggle && q.priceData().price() == Double.MAX_VALUE)
      return Double.MAX_VALUE;
    double value = q.priceData().price() * quantity;
    double multiplier = q.multiplier();
    return value * multiplier;
  }


  @Override
  public String getToolTip(BasicTable table, Object cellValue, MouseEvent evt)
  {
    // The cell value is cast straight to the TableRow, so any other object throws
    // ClassCastException.
    TableRow pos = (TableRow) cellValue;
    boolean ok = hasPosition(pos);
    if (!toggle)
    {
      if (!ok)
        return null;
      ok = isExcluded(pos);
    }
    if (!ok)
      return aggregation().tooltip(TagKeys.POSITION_VALUE, pos.quote(), valueAccessor);
    return null;
  }

  public boolean isSummable()
  {
    return true;
  }

  private static IPortfolioValueAccessor valueAccessor = new PositionValueAccessor();
  public static boolean toggle;

}
