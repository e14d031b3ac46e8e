package jcolumn.portfolio;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

import elrelin.Contract;
import jclient.MessageHandler;
import jclient.PriceData;
import jclient.QuoteListener;
import jclient.QuoteUpdate;
import jclient.SecurityQuote;
import jclient.SummaryRow;
import jclient.TableRow;
import jclient.TraderSession;
import jcolumn.Column;
import jcolumn.Layout;
import jcolumn.pegged.DeltaColumn;
import jcolumn.pegged.StockRangeLowerColumn;
import jcolumn.pegged.StockRangeUpperColumn;
import jcolumn.pegged.StockRefPriceColumn;
import jfix.FixMessage;
import jsetting.PortfolioAggregation;
import jtable.basic.BasicTable;
import trader.rebalance.portfolio.RebalanceRow;

/**
 * The portfolio: the positions the back end reports from the accounts' fills (request 35=AN, answered
 * by one 35=AP per position: 1 account, 6008 conid, 55 symbol, 207 exchange, 15 currency, 231
 * multiplier, 53 signed quantity, 6110 the currency's value in USD), one row per contract with
 * the position, rebalance and pegged-order columns, and a total row. Prices stream while it is open.
 */
public class PortfolioWindow extends JFrame implements MessageHandler, QuoteListener
{
  private final TraderSession session;
  private final List rows = new ArrayList();
  private final BasicTable table;
  private boolean complete = true;

  public PortfolioWindow(TraderSession session)
  {
    super("Portfolio");
    this.session = session;
    Column[] columns = {new SymbolColumn(), new PositionValueColumn(), new PositionPercentColumn(), new RebalancePercentColumn(),
        new DLVColumn(), new DeltaColumn(), new StockRefPriceColumn(), new StockRangeLowerColumn(), new StockRangeUpperColumn()};
    table = new BasicTable(new Layout("Portfolio", columns, session), rows);
    getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
    setSize(900, 260);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    session.addHandler("AP", this);
    session.send(new FixMessage("AN").add(724, "0"));
  }

  public BasicTable getTable()
  {
    return table;
  }

  /** A position came; the first of a report starts the rows' positions anew, the last (912=Y) ends it. */
  public void onMessage(FixMessage message)
  {
    PortfolioAggregation aggregation = PortfolioAggregation.getInstance();
    if (complete)
    {
      aggregation.clear();
      if (rows.size() > 0)
        rows.remove(rows.size() - 1);
    }
    Contract contract = new Contract();
    contract.conid = message.getInt(6008, 0);
    contract.symbol = message.getField(55);
    contract.exchange = message.getField(207);
    contract.currency = message.getField(15);
    contract.multiplier = message.getField(231);
    SecurityQuote quote = rowQuote(contract);
    double quantity = message.getDouble(53, 0);
    PriceData.setRate(contract.currency, message.getDouble(6110, Double.MAX_VALUE));
    aggregation.portfolio(message.getField(1)).add(quote.getKey(), quantity);
    aggregation.total().add(quote.getKey(), quantity);
    complete = "Y".equals(message.getField(912));
    if (!complete)
      return;
    rows.add(new SummaryRow(rows, aggregation.total()));
    recalculate();
    ((javax.swing.table.AbstractTableModel) table.getModel()).fireTableDataChanged();
  }

  /** The row's quote for the contract, made with its row the first time. */
  private SecurityQuote rowQuote(Contract contract)
  {
    for (int i = 0; i < rows.size(); i++)
    {
      SecurityQuote q = ((TableRow) rows.get(i)).quote();
      if (q.getContractId() == contract.conid)
        return q;
    }
    SecurityQuote quote = new SecurityQuote(contract);
    rows.add(new RebalanceRow(quote, PortfolioAggregation.getInstance().total(), rows));
    quote.addQuoteListener(this, 10);
    session.getQuoteSubscriptions().subscribe(quote);
    return quote;
  }

  public void onQuote(QuoteUpdate update)
  {
    recalculate();
  }

  private void recalculate()
  {
    if (rows.size() > 0 && rows.get(0) instanceof RebalanceRow)
      ((RebalanceRow) rows.get(0)).recalculate();
    table.repaint();
  }

  public void dispose()
  {
    session.removeHandler("AP", this);
    for (int i = 0; i < rows.size(); i++)
    {
      SecurityQuote q = ((TableRow) rows.get(i)).quote();
      if (q == null)
        continue;
      q.removeQuoteListener(this);
      session.getQuoteSubscriptions().unsubscribe(q);
    }
    super.dispose();
  }

  /** The contract and the quantity held. */
  static class SymbolColumn extends Column
  {
    SymbolColumn()
    {
      super(0);
      m_name = "Position";
      m_width = 24;
    }

    public Object getValue(TableRow row)
    {
      if (row.quote() == null)
        return "Total";
      return row.quote().getSymbol() + " " + jclient.Formats.formatValue(row.positions().quantity(row.quote()));
    }
  }
}
