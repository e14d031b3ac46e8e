package feature.integratedticket.marketdepth;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

import jclient.Formats;
import jclient.Order;
import jclient.RowItem;
import jclient.SecurityQuote;
import jtable.basic.IColumn;
import jtable.jtsrow.CellContext;
import jtable.row.MouseHandler;

/**
 * One level of the depth table: who quotes it, its price and size, and the running size and average
 * price down to it. It draws its cells by column id: 530 label, 531 price, 532 size, 533 cumulative
 * size, 534 average price.
 */
public class DepthRow implements RowItem
{
  public static final int LABEL = 530;
  public static final int PRICE = 531;
  public static final int SIZE = 532;
  public static final int CUMULATIVE = 533;
  public static final int AVERAGE = 534;

  private final MouseHandler handler;
  private SecurityQuote quote;
  private String label;
  private double price;
  private int quantity;
  private int cumulative;
  private double average = Double.MAX_VALUE;
  private int colorIndex;

  public DepthRow(MouseHandler handler, SecurityQuote quote, String label, double price, int quantity)
  {
    this.handler = handler;
    this.quote = quote;
    this.label = label;
    this.price = price;
    this.quantity = quantity;
  }

  public String getLabel()
  {
    return label;
  }

  /** Level rows name who quotes them; the symbol stands in for a top-of-book row. */
  public void setSymbol(String symbol)
  {
    label = symbol;
  }

  public String getHeaderText()
  {
    return getLabel() + " " + price;
  }

  public String getFooterText()
  {
    return cumulative + " @ " + (average == Double.MAX_VALUE ? "-" : Formats.formatDecimal(average));
  }

  public String getTooltipText()
  {
    return "<html>" + getHeaderText() + "<br>" + getFooterText() + "</html>";
  }

  /** A plain level has no order of the user's. */
  public Order getOrder()
  {
    return null;
  }

  public double getPrice()
  {
    return price;
  }

  public void setPrice(double price)
  {
    this.price = price;
  }

  public int getQuantity()
  {
    return quantity;
  }

  public void setQuantity(int quantity)
  {
    this.quantity = quantity;
  }

  public SecurityQuote getQuote()
  {
    return quote;
  }

  public void setQuote(SecurityQuote quote)
  {
    this.quote = quote;
  }

  public void setCumulative(int cumulative)
  {
    this.cumulative = cumulative;
  }

  public void setAverage(double average)
  {
    this.average = average;
  }

  public int getColorIndex()
  {
    return colorIndex;
  }

  public void setColorIndex(int colorIndex)
  {
    this.colorIndex = colorIndex;
  }

  public void mouseClicked(MouseEvent e)
  {
    handler.rowClicked(this, e);
  }

  /** Writes the column's figure into the label and gives it the row's background. */
  public void renderCell(CellContext context, IColumn column, Component component, boolean highlighted, boolean focused)
  {
    String text;
    switch (column.getId())
    {
      case LABEL: text = getLabel(); break;
      case PRICE: text = price == Double.MAX_VALUE ? "" : Formats.formatDecimal(price); break;
      case SIZE: text = String.valueOf(quantity); break;
      case CUMULATIVE: text = String.valueOf(cumulative); break;
      default: text = average == Double.MAX_VALUE ? "" : Formats.formatDecimal(average);
    }
    if (component instanceof JLabel)
      ((JLabel) component).setText(text);
    component.setBackground(context.rowColor());
  }
}
