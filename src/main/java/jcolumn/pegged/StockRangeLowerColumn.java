/*
 * Right-aligned column for the StockRangeLower attribute, keyed by both the attribute and the
 * underlying, with a localized name and tooltip and the shared miscellaneous editor.
 * configureRenderer passes the row's market data to renderWithPrice, which marks the cell
 * component when that data reports itself marked.
 */
package jcolumn.pegged;

import jattrib.attribs.StockRangeLower;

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

/** Column showing a stock's range low value */
public class StockRangeLowerColumn extends AttributeColumn implements Xmlable
{
  private static final long serialVersionUID = 1L;

  public String xmlName()
  {
    return "StockRangeLowerColumn";
  }

  public StockRangeLowerColumn()
  {
    super(StockRangeLower.INSTANCE, new KeyHandler(new ColumnKey[] {ColumnKeys.ATTRIBUTE, ColumnKeys.UNDERLYING}));
    m_name = Language.get("Undrl_Range_Lower");
    m_alignment = SwingConstants.RIGHT;
    m_toolTip = Language.get("Column_Tip_53");
    m_editor = MiscCellEditor.INSTANCE;
    // Building this column flips the shared ComboUtils.toggle whenever StockRefPriceColumn.toggle
    // is set, so construction order affects flags read elsewhere.
    if (StockRefPriceColumn.toggle)
      ComboUtils.toggle = !ComboUtils.toggle;
  }

  @Override
  public void configureRenderer(TableRow position, boolean isSelected, Component comp)
  {
    renderWithPrice(comp, position.marketData());
  }
  public void renderWithPrice(Component comp, MarketData mktData)
  {
    // While StockRefPriceColumn.toggle is false, rows without market data are left unmarked.
    if (!StockRefPriceColumn.toggle && (mktData == null))
      return;
    if (mktData.isMarked())
      markComponent(comp);
  }
}
