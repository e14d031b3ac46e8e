/*
 * Sends a stock lookup for the symbol, waits for the answer to that request, then builds a bid
 * table and an ask table on the stock's quote. Each side is a MarketDepthModel shown in a JTable
 * whose cells are drawn by the depth rows themselves through RowRenderer, while RowClicks hands
 * mouse clicks to the row under the pointer. Until the answer arrives both models are null, so
 * getBids and getAsks return null and dispose skips them.
 */
package feature.integratedticket.marketdepth;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.HashSet;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import elrelin.Contract;
import jclient.MessageHandler;
import jclient.SecurityQuote;
import jclient.TableRow;
import jclient.TraderSession;
import jcolumn.Column;
import jcolumn.Layout;
import jfix.FixMessage;
import jtable.jtsrow.CellContext;
import trader.common.MarketContext;
import trader.order.OrderKinds;

/**
 * The market depth of a stock: its bids and asks side by side from the back end's book, with the
 * session's working orders on it among the levels. The stock is looked up first (35=c -> 35=d).
 */
public class MarketDepthWindow extends JFrame implements MessageHandler
{
  private final TraderSession session;
  private final String requestId;
  private MarketDepthModel bids;
  private MarketDepthModel asks;

  public MarketDepthWindow(TraderSession session, String symbol)
  {
    super("Market Depth: " + symbol);
    this.session = session;
    // This id goes out with the lookup as 320, and onMessage takes only answers carrying it back.
    requestId = "MD" + System.identityHashCode(this);
    getContentPane().setLayout(new GridLayout(1, 2));
    setSize(640, 300);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    // The handler is registered before the request is sent, so the answer cannot come in before
    // anything is listening for it.
    session.addHandler("d", this);
    // Looks the symbol up as a stock (167=STK); the answer comes back as a 35=d message.
    session.send(new FixMessage("c").add(320, requestId).add(55, symbol).add(167, "STK"));
  }

  public MarketDepthModel getBids()
  {
    return bids;
  }

  public MarketDepthModel getAsks()
  {
    return asks;
  }

  /** The stock's definition: the two sides open on it. */
  public void onMessage(FixMessage message)
  {
    // Ignores answers to other requests and answers whose 393 is zero or missing, since getInt
    // falls back to 0.
    if (!requestId.equals(message.getField(320)) || message.getInt(393, 0) == 0)
      return;
    // Once unhooked, later 35=d messages no longer reach this window, so the two sides are opened
    // only once.
    session.removeHandler("d", this);
    Contract contract = new Contract();
    contract.symbol = message.getField(55);
    contract.conid = message.getInt(6008, 0);
    contract.secType = message.getField(167);
    contract.exchange = message.getField(207);
    contract.currency = message.getField(15);
    SecurityQuote quote = session.getQuoteManager().getQuote(contract);
    // Mode '2' builds the bid side and '1' the ask side. The bid table is added first, so the 1x2
    // grid puts it on the left.
    bids = open(quote, '2');
    asks = open(quote, '1');
    // Lays out the tables that were added after the frame was already built.
    validate();
  }

  private MarketDepthModel open(SecurityQuote quote, char mode)
  {
    // The price column is headed Bid for mode '2' and Ask for any other mode.
    Column[] columns = {new DepthColumn(DepthRow.LABEL, "MM"), new DepthColumn(DepthRow.PRICE, mode == '2' ? "Bid" : "Ask"),
        new DepthColumn(DepthRow.SIZE, "Size"), new DepthColumn(DepthRow.CUMULATIVE, "Cum"), new DepthColumn(DepthRow.AVERAGE, "Avg")};
    // OrderKinds.DEFAULT is the kind for which DefaultOrderBuilder accepts orders entered as any
    // kind.
    MarketDepthModel model = new MarketDepthModel(new MarketContext(quote), new HashSet(), Collections.singleton(quote),
        new Layout("Depth", columns, session), mode, false, OrderKinds.DEFAULT);
    model.setOrdersEnabled(true);
    JTable table = new JTable(model);
    // Every cell, whatever its class, goes through RowRenderer, which casts each model value to
    // DepthRow.
    table.setDefaultRenderer(Object.class, new RowRenderer(model));
    table.addMouseListener(new RowClicks(table));
    getContentPane().add(new JScrollPane(table));
    return model;
  }

  /**
   * Unhooks the lookup handler in case no answer ever came, then disposes only the sides that were
   * opened.
   */
  public void dispose()
  {
    session.removeHandler("d", this);
    if (bids != null)
      bids.dispose();
    if (asks != null)
      asks.dispose();
    super.dispose();
  }

  /** A column of the depth table; its rows draw its cells. */
  static class DepthColumn extends Column
  {
    DepthColumn(int id, String name)
    {
      super(id);
      m_name = name;
    }

    /** Depth rows are no table rows: they draw themselves (DepthRow.renderCell). */
    public Object getValue(TableRow row)
    {
      return null;
    }
  }

  /** Lets each depth row draw its cell. */
  static class RowRenderer extends DefaultTableCellRenderer
  {
    final MarketDepthModel model;

    RowRenderer(MarketDepthModel model)
    {
      this.model = model;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row, int column)
    {
      // The base renderer is given an empty string, and the row writes the real text itself in
      // renderCell.
      Component c = super.getTableCellRendererComponent(table, "", selected, focused, row, column);
      // Restores the table's text color so that a selected cell does not keep the selection
      // foreground set by the base renderer.
      c.setForeground(table.getForeground());
      ((DepthRow) value).renderCell(new CellContext(model.getRowColor(row)), (Column) model.getColumn(column, row), c,
          model.isHighlightColumn(column), focused);
      // The tooltip shows the row's label and price, then its cumulative size and average price.
      setToolTipText(((DepthRow) value).getTooltipText());
      return c;
    }
  }

  /** Hands a click to the row under the mouse. */
  static class RowClicks extends MouseAdapter
  {
    final JTable table;

    RowClicks(JTable table)
    {
      this.table = table;
    }

    public void mouseClicked(MouseEvent e)
    {
      // rowAtPoint returns -1 below the last row, so clicks in empty space are ignored.
      int row = table.rowAtPoint(e.getPoint());
      if (row >= 0)
        ((DepthRow) table.getValueAt(row, 0)).mouseClicked(e);
    }
  }
}
