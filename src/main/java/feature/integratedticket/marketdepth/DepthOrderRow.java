/*
 * A depth-table row that stands for one of the user's own orders rather than a market level. The
 * price comes from the order, and the quantity is the order quantity converted to display size for
 * the order's quote. refreshChanged later reloads both values from the order. Equality is by the
 * Order object, so a newly built row for the same order matches the one already in the table.
 */
package feature.integratedticket.marketdepth;

import java.awt.Color;
import java.awt.Component;

import jclient.Order;

import jtable.basic.IColumn;
import jtable.jtsrow.CellContext;
import jtable.row.MouseHandler;

import jutils.ColorPalette;
import jutils.ComboUtils;

import trader.order.OrderPrices;

public class DepthOrderRow
  extends DepthRow
{
  @Override
  public String getFooterText()
  {
    return "";
  }
  
  @Override
  public String getHeaderText()
  {
    return "";
  }
  
  /**
   * The source of this row; price and quantity are copied from it at construction and read again
   * only in refreshChanged.
   */
  private final Order order;
  
  @Override
  public Order getOrder()
  {
    return this.order;
  }
  
  public DepthOrderRow(MouseHandler handler, Order order)
  {
    // The quantity goes through OrderPrices.toDisplaySize with the order's quote, the same
    // conversion refreshChanged uses, so both paths store the same units.
    super(handler, order.getQuote(), order.getExchange(), order.getPrice(), OrderPrices.toDisplaySize(order.getQuantity(), order.getQuote()));
    this.order = order;
  }
  
  @Override
  public String getLabel()
  {
    // Prefers the reference id when the order's id info has one, otherwise the order id; either
    // way it is prefixed with "#".
    return "#" + (getOrder().getIdInfo().hasReference() ? getOrder().getReferenceId() : 
      this.order.getOrderId());
  }
  
  /**
   * Reloads price and quantity from the order and tells whether the price moved.
   */
  public boolean refreshChanged()
  {
    // The old price is captured before setPrice so the return value reports only a price move. A
    // change in quantity alone returns false, so the model repaints the row instead of re-sorting
    // the table.
    double oldPrice = getPrice();
    setPrice(this.order.getPrice());
    setQuantity(OrderPrices.toDisplaySize(this.order.getQuantity(), this.order.getQuote()));
    return oldPrice != getPrice();
  }
  
  @Override
  public void renderCell(CellContext context, IColumn column, Component component, boolean highlighted, boolean focused)
  {
    super.renderCell(context, column, component, highlighted, focused);
    Color color; if (highlighted)
    {
      color = Color.RED;
    } else {
      color = !this.order.isMarked() ? Color.WHITE : ColorPalette.SELECTED;
    }
    component.setBackground(color);
    if (!highlighted)
    {
      color = Color.RED;
    } else {
      color = !this.order.isMarked() ? Color.WHITE : ColorPalette.SELECTED;
    }
    component.setForeground(color);
  }
  
  @Override
  public String getTooltipText()
  {
    // The order status replaces the base tooltip only when ComboUtils.isValid rejects the
    // price.
    if (ComboUtils.isValid(getPrice())) {
      return super.getTooltipText();
    }
    return getOrder().getStatus().getDescription();
  }
  
  @Override
  public boolean equals(Object object)
  {
    // Identity shortcut; the real test below also compares Order references, not field values.
    if (object == this) {
      return true;
    }
    if (!(object instanceof DepthOrderRow)) {
      return false;
    }
    DepthOrderRow other = (DepthOrderRow)object;
    // Two rows built separately from the same Order are equal, which lets a fresh row be used as a
    // probe to find or remove the displayed one.
    return this.order == other.order;
  }
  
  public int compareByPriority(DepthOrderRow other)
  {
    long mine = this.order.getSubmitTime().toDebug();
    long theirs = other.order.getSubmitTime().toDebug();
    int result = mine < theirs ? -1 : 
      mine == theirs ? 0 : 1;
    if (result < 0) {
      return -1;
    }
    mine = this.order.getSubmitTime().toDebug();
    theirs = other.order.getSubmitTime().toDebug();
    result = mine < theirs ? -1 : 
      mine == theirs ? 0 : 1;
    return result == 0 ? 0 : 1;
  }
}
