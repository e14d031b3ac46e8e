/*
 * Right-aligned column for the StockRangeUpper attribute, keyed by both the attribute and the
 * underlying, sharing the lower column's tooltip key and the miscellaneous editor.
 * configureRenderer hands the row's market data to renderWithPrice, which marks the component when
 * the data is marked.
 */
package jcolumn.pegged;

import jattrib.attribs.StockRangeUpper;

import java.awt.Component;

import javax.swing.SwingConstants;

import jclient.MarketData;
import jclient.TableRow;

import jcolumn.AttributeColumn;
import jcolumn.ColumnKey;
import jcolumn.ColumnKeys;
import jcolumn.KeyHandler;

import ji18n.Language;

import jtable.basic.MiscCellEditor;

import jutils.ComboUtils;

import jxmlable.Xmlable;

/** Column showing a stock's range upper value */
public class StockRangeUpperColumn extends AttributeColumn implements Xmlable
{
  private static final long serialVersionUID = 1;

  public String xmlName()
  {
    return "StockRangeUpperColumn";
  }

  public StockRangeUpperColumn()
  {
    super(StockRangeUpper.INSTANCE, new KeyHandler(new ColumnKey[] {ColumnKeys.ATTRIBUTE, ColumnKeys.UNDERLYING}));
    m_name = Language.get("Undrl_Range_Upper");
    m_alignment = SwingConstants.RIGHT;
    m_toolTip = Language.get("Column_Tip_53");
    m_editor = MiscCellEditor.INSTANCE;
    // Each construction while ComboUtils.toggle is set flips StockRefPriceColumn.toggle, which
    // both range columns read when rendering.
    if (ComboUtils.toggle)
      StockRefPriceColumn.toggle = !StockRefPriceColumn.toggle;
  }

  @Override
  public void configureRenderer(TableRow position, boolean isSelected, Component comp)
  {
    renderWithPrice(comp, position.marketData());
  }
  public void renderWithPrice(Component comp, MarketData mktData)
  {
    // While StockRefPriceColumn.toggle is false, a row with no market data keeps its default look.
    if (!StockRefPriceColumn.toggle && (mktData == null))
      return;
    if (mktData.isMarked())
      markComponent(comp);
  }
}
