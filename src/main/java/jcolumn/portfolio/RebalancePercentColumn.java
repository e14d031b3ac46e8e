/*
 * Right-aligned, required portfolio column showing and editing each RebalanceRow's target
 * percentage. init builds a NumberTextField inside a JTSCellEditor; prepareEditor loads it with a
 * starting value, and setValue writes the edit back and has the row recalculate. isRebalanceable
 * decides both editability and the hint state the shared HintTextRenderer shows. Sorting uses the
 * target percent through a shared RebalanceValueComparator.
 */
package jcolumn.portfolio;

import java.awt.Component;
import java.util.Comparator;

import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import jclient.Formats;
import jclient.TableRow;
import jclient.TraderSession;

import jcolumn.ColumnKeys;
import jcolumn.Layout;
import jcolumn.NumberSpec;
import jcolumn.TickerColumn;
import jcolumn.sort.ValueComparator;

import ji18n.Language;

import jtable.basic.BasicTable;
import jtable.basic.HintTextRenderer;

import veldaren.JTSCellEditor;
import veldaren.NumberTextField;

import jutils.ComboUtils;

import jxmlable.DontObfuscate;

import trader.common.tag.TagKeys;
import trader.rebalance.portfolio.RebalanceRow;

/**
 * Rebalancing target percentage column
 */
public class RebalancePercentColumn extends TickerColumn implements DontObfuscate
{
  private static final long serialVersionUID = 1L;

  public RebalancePercentColumn()
  {
    super(45, 1450, ColumnKeys.PORTFOLIO);
    m_alignment = SwingConstants.RIGHT;
    m_width = 24;
  }

  @Override
  public void init(TraderSession session, Layout lyt, int idx)
  {
    super.init(session, lyt, 45);
    m_name = TagKeys.REBALANCE_PERCENT.getText();
    m_toolTip = Language.get("Rebal_%_Tip");
    // The editor field is created per column instance here, so prepareEditor must not run before
    // init.
    textEditor = new NumberTextField();
    m_editor = new JTSCellEditor(textEditor);
  }

  @Override
  public boolean isRequired()
  {
    return true;
  }

  @Override
  public Object getValue(TableRow pos)
  {
    if (PositionValueColumn.toggle || pos instanceof RebalanceRow)
    {
      RebalanceRow row = (RebalanceRow) pos;
      // An unset target (Double.MAX_VALUE) shows an empty cell; otherwise the decimal from
      // Formats.formatDecimal is followed by "%".
      return (row.targetPercent() != Double.MAX_VALUE) ? (Formats.formatDecimal(row.targetPercent()) + "%") :
          null;
    }
    else
      return null;
  }

  @Override
  public void configureRenderer(TableRow pos, boolean isSelected, Component comp)
  {
    super.configureRenderer(pos, isSelected, comp);
    // The cast relies on the component coming from getRenderer, which always returns
    // HintTextRenderer.INSTANCE.
    HintTextRenderer rdr = (HintTextRenderer) comp;
    if (pos instanceof RebalanceRow)
    {
      rdr.state(isRebalanceable(pos) ?
                HintTextRenderer.EDITABLE : HintTextRenderer.READ_ONLY);
      // While the toggle is false, a rebalance row keeps EDITABLE or READ_ONLY; every other row
      // falls through to NONE.
      if (!PositionValueColumn.toggle)
        return;
    }
    rdr.state(HintTextRenderer.NONE);
  }
  @Override
  public boolean isCellEditable(BasicTable table, Object cellValue)
  {
    return isRebalanceable(cellValue);
  }
  /**
   * While PositionValueColumn.toggle is false, a cell is editable only for a RebalanceRow whose
   * quote has a delivery value other than Double.MAX_VALUE and whose price data is live or frozen,
   * or whose quote is tradable.
   */
  public static boolean isRebalanceable(Object cellValue)
  {
    boolean toggle = PositionValueColumn.toggle;
    boolean ok = cellValue instanceof RebalanceRow;
    if (!toggle)
    {
      boolean editable = false;
      if (ok)
      {
        RebalanceRow pos = (RebalanceRow) cellValue;
        editable = hasDefinedValue(pos) && isActive(pos);
      }
      ok = editable;
    }
    return ok;
  }

  private static boolean hasDefinedValue(RebalanceRow pos)
  {
    return pos.quote().deliveryValue() != Double.MAX_VALUE;
  }
  private static boolean isActive(RebalanceRow pos)
  {
    boolean toggle = PositionValueColumn.toggle;
    return pos.quote().priceData().isLive() ||
        (!toggle && (pos.quote().priceData().isFrozen() || pos.quote().isTradable()));
  }

  // Shared renderer instance for all rows
  @Override
  public TableCellRenderer getRenderer(BasicTable table)
  {
    return HintTextRenderer.INSTANCE;
  }

  @Override
  public void prepareEditor(BasicTable table, Object cellValue, Component editor,
                             boolean isSelected)
  {
    boolean toggle = PositionValueColumn.toggle;
    textEditor.setFont(style().font());
    RebalanceRow pos = (RebalanceRow) cellValue;
    // While toggle is false the starting value is the target percent if set, else the quote's
    // current percent if set, else 0; an unset target with current 7.5 gives 7.5.
    double value =
        (!toggle) ?
        ((pos.targetPercent() != Double.MAX_VALUE) ?
         pos.targetPercent() :
         ((pos.quote().currentPercent() != Double.MAX_VALUE) ?
          pos.quote().currentPercent() : 0)) :
        ((pos.targetPercent() != Double.MAX_VALUE) ?
         pos.quote().currentPercent() : 0);
    int decimals = pos.quote().decimals();
    // With 2 decimals the third NumberSpec argument is 2 × 8 = 16.
    textEditor.configure(NumberSpec.of(value, decimals, decimals * scaleFactor),
                       Formats.formatDecimal(value));
    textEditor.setText(Formats.formatDecimal(value));
    if (toggle)
      ComboUtils.toggle = !ComboUtils.toggle;
  }

  @Override
  public void setValue(BasicTable table, Object cellValue, Object newValue)
  {
    boolean toggle = PositionValueColumn.toggle;
    try
    {
      RebalanceRow pos = (RebalanceRow) cellValue;
      // Text failing ComboUtils.hasText clears the target to Double.MAX_VALUE. Unparsable text
      // throws before any write, so the error is logged, the old target stays and recalculate is
      // skipped.
      if (!toggle)
        pos.setTargetPercent(ComboUtils.hasText((String)newValue) ? Double.parseDouble((String)newValue) : Double.MAX_VALUE);
      if (toggle)
        pos.setTargetPercent(Double.MAX_VALUE);
      pos.recalculate();
    }
    catch (Exception exc)
    {
      ComboUtils.logError("Cannot parse value:" + newValue + " exc:" + exc.getMessage());
    }
  }
  /**
   * Transient, so it is not serialized; init recreates it.
   */
  private transient NumberTextField textEditor;
  private static final int scaleFactor = 8;

  @Override
  public Comparator comparator()
  {
    return valueComparator;
  }
  private static final ValueComparator valueComparator = new RebalanceValueComparator();
}
