/*
 * Right-aligned column for the StockRefPrice attribute under the attribute key. Its localized
 * name, tooltip and miscellaneous editor are assigned in init after the superclass init, so they
 * stay unset until init runs.
 */
package jcolumn.pegged;

import jattrib.attribs.StockRefPrice;

import javax.swing.SwingConstants;

import jclient.TraderSession;

import jcolumn.AttributeColumn;
import jcolumn.ColumnKeys;
import jcolumn.Layout;

import ji18n.Language;

import jtable.basic.MiscCellEditor;

import jxmlable.Xmlable;

/** Column showing a stock's reference price */
public class StockRefPriceColumn extends AttributeColumn implements Xmlable
{
  private static final long serialVersionUID = 1;

  public String xmlName()
  {
    return "StockRefPriceColumn";
  }

  public StockRefPriceColumn()
  {
    super(StockRefPrice.INSTANCE, ColumnKeys.ATTRIBUTE);
    m_alignment = SwingConstants.RIGHT;
  }

  @Override
  public void init(TraderSession session, Layout layout, int colNo) 
  {
    super.init(session, layout, colNo);
    m_name = Language.get("StockRefPrice");
    m_toolTip = Language.get("Column_Tip_51");
    m_editor = MiscCellEditor.INSTANCE;
  }
  /**
   * Static flag, false until a StockRangeUpperColumn constructor flips it; both range columns read
   * it.
   */
  public static boolean toggle;
}
