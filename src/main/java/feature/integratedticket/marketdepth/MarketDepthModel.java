/*
 * Builds a one-sided depth table for a ticket: mode '2' shows bids, and the asks are used
 * otherwise. The constructor registers quote and depth-book listeners. Each update they deliver is
 * turned into an array of pooled DepthRow objects and cached per quote. The first cache entry for
 * a quote schedules RowRemover on the refresh queue. RowRemover later takes the newest array and
 * calls refreshRows, which replaces that quote's market rows, re-sorts them, and recomputes
 * cumulative totals and colors before firing a table change. When orders are enabled, the user's
 * matching orders are observed and shown as DepthOrderRow rows mixed with the market rows. dispose
 * undoes every registration.
 */
package feature.integratedticket.marketdepth;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

import javax.swing.SwingUtilities;

import jbook.BookModel;
import jbook.Disposable;
import jbook.Level;

import jclient.DepthListener;
import jclient.MarketData;
import jclient.Order;
import jclient.OrderEventListener;
import jclient.QuoteListener;
import jclient.QuoteUpdate;
import jclient.RowItem;
import jclient.SecurityQuote;
import jclient.TraderSession;

import jcolumn.Column;
import jcolumn.Layout;

import jfix.FixOrderState;

import jtable.layout.TableStyle;

import jutils.ComboUtils;
import jutils.thread.RefreshQueue;

import trader.common.MarketContext;
import trader.common.order.OrderBuilder;
import trader.order.OrderKinds;

public class MarketDepthModel
  extends BookModel
  implements Disposable
{
  /**
   * Chosen by sortRows from the mode; order rows are sorted together with market rows.
   */
  public static final Comparator bidOrder = new BidRowComparator();
  public static final Comparator askOrder = new AskRowComparator();
  
  public SecurityQuote getInstrument()
  {
    return this.context.getQuote();
  }
  
  private final OrderBuilder orderBuilder;
  
  private final MarketContext context;
  
  /**
   * '2' means bids. sortRows and rebuildRows treat any other value as asks, but updateRow builds
   * rows only for '1' or '2'.
   */
  private final char mode;
  
  /**
   * Keyed by quote so dispose can remove exactly the listener added for each book.
   */
  private final Map depthListeners = new HashMap();
  
  private final Map quoteListeners = new HashMap();
  
  /**
   * Maps a quote to its latest row array, which is null for a cleared book or a missing side.
   * Listener threads write it and RowRemover drains it, both while synchronized on this map.
   */
  private final Map cachedRows = new HashMap();
  
  private final DepthRowPool rowPool = new DepthRowPool(this);
  
  /**
   * Batches refresh requests per quote and passes each one to RowRemover.execute.
   */
  private final RefreshQueue refreshQueue = new RefreshQueue(200, new RowRemover(this));
  
  private final OrderEventListener eventListener = new OrderEventHandler(this);
  
  private final Observer orderObserver = new OrderChangeObserver(this);
  
  private boolean enabled = false;
  /**
   * Orders this model observes; the contains checks keep the observer from being added twice.
   */
  private final List pendingOrders = new ArrayList();
  
  public MarketDepthModel(MarketContext context, Set quotes, Set depthQuotes, Layout layout, char mode, boolean popups, OrderKinds kinds)
  {
    super(layout, TableStyle.DEFAULT, false, popups);
    this.context = context;
    this.orderBuilder = new DefaultOrderBuilder(kinds, this.context);
    this.mode = mode;
    
    Iterator iterator = quotes.iterator();
    while (iterator.hasNext())
    {
      SecurityQuote quote = (SecurityQuote)iterator.next();
      // The UNAVAILABLE placeholder gets no listener or subscription.
      if (quote != SecurityQuote.UNAVAILABLE)
      {
        QuoteListener listener = new QuoteRowListener(this, quote);
        // Primed with the last quote before registering, so a row exists before the first live
        // update.
        listener.onQuote(quote.getLastQuote());
        quote.addQuoteListener(listener, 5);
        this.quoteListeners.put(quote, listener);
        TraderSession.getInstance().getQuoteSubscriptions().subscribe(quote);
      }
    }
    iterator = depthQuotes.iterator();
    while (iterator.hasNext())
    {
      SecurityQuote quote = (SecurityQuote)iterator.next();
      if (quote == SecurityQuote.UNAVAILABLE) {
        continue;
      }
      // Quotes with a depth book get one row per level through rebuildRows; the others fall back
      // to a single top-of-book row.
      if (quote.hasMarketDepth())
      {
        BookDepthListener depthListener = new BookDepthListener(this, quote);
        quote.getDepthBook().addDepthListener(depthListener, null);
        this.depthListeners.put(quote, depthListener);
      }
      else
      {
        // without a deep book the top of book is shown instead
        QuoteListener listener = new FallbackQuoteListener(this, quote);
        listener.onQuote(quote.getLastQuote());
        quote.addQuoteListener(listener, 5);
        this.quoteListeners.put(quote, listener);
        TraderSession.getInstance().getQuoteSubscriptions().subscribe(quote);
      }
    }
  }
  
  private void updateRow(SecurityQuote quote, QuoteUpdate update)
  {
    DepthRow[] rows = null;
    // Mode '2' builds rows from bids, mode '1' from asks.
    // Without that side, rows stays null and the quote's rows are removed on refresh.
    if ('2' == this.mode ? update
      .hasBid() : 
      '1' == this.mode ? update.hasAsk() : false)
    {
      // Rows come from the pool and go back to it in replaceRows or removeRows.
      DepthRow row = this.rowPool.acquire();
      row.setQuote(quote);
      row.setSymbol(quote.getSymbol());
      if ('2' == this.mode)
      {
        row.setPrice(update.getBidPrice());
        row.setQuantity(update.getBidSize());
      }
      else
      {
        row.setPrice(update.getAskPrice());
        row.setQuantity(update.getAskSize());
      }
      rows = new DepthRow[] { row };
    }
    if (!replaceRows(quote, rows))
    {
      this.refreshQueue.schedule(quote);
    }
  }
  
  private void rebuildRows(SecurityQuote quote, MarketData data, Object state)
  {
    DepthRow[] rows = null;
    // A CLEARED state leaves rows null, so the refresh removes the quote's market rows and adds
    // nothing.
    if (state != MarketData.CLEARED)
    {
      Level[] levels;
      if ('2' == this.mode) {
        levels = data.getBook().getBids().getLevels();
      } else {
        levels = data.getBook().getAsks().getLevels();
      }
      rows = new DepthRow[levels.length];
      for (int i = 0; i < levels.length; i++) {
        // A blank market maker is shown as the quote's symbol.
        rows[i] = this.rowPool.create(quote, 
          ComboUtils.isBlank(levels[i].getMarketMaker()) ? quote.getSymbol() : levels[i].getMarketMaker(), levels[i]
          .getPrice(), levels[i].getSize());
      }
    }
    if (!replaceRows(quote, rows))
    {
      this.refreshQueue.schedule(quote);
    }
  }
  
  /**
   * Caches the new rows of a quote and recycles the previous ones. Returns false
   * when nothing was cached yet, i.e. no refresh for the quote is queued.
   */
  private boolean replaceRows(SecurityQuote quote, DepthRow[] rows)
  {
    DepthRow[] previous;
    // Remove and put happen under one lock, so RowRemover cannot take the array between them.
    synchronized (this.cachedRows)
    {
      previous = (DepthRow[])this.cachedRows.remove(quote);
      this.cachedRows.put(quote, rows);
    }
    if (previous == null) {
      return false;
    }
    // A previous array still in the cache was never taken by RowRemover and never displayed, so it
    // can be returned to the pool directly.
    for (int i = 0; i < previous.length; i++)
    {
      this.rowPool.release(previous[i]);
    }
    return true;
  }
  
  private void removeRows(SecurityQuote quote)
  {
    Iterator iterator = getRows();
    while (iterator.hasNext())
    {
      DepthRow row = (DepthRow)iterator.next();
      // Order rows are kept; only this quote's market rows are released and removed.
      if ((row != null) && (quote == row.getQuote()) && (!(row instanceof DepthOrderRow)))
      {
        this.rowPool.release(row);
        iterator.remove();
      }
    }
  }
  
  private void addRows(DepthRow[] rows)
  {
    for (int i = 0; i < rows.length; i++)
    {
      addRow(rows[i]);
    }
  }
  
  private void sortRows()
  {
    if ('2' == this.mode) {
      addRowsSorted(bidOrder);
    } else {
      addRowsSorted(askOrder);
    }
  }
  
  /**
   * Running totals over all priced rows in display order, order rows included. Example: 100 at 10.0 then
   * 200 at 11.0 gives cumulative 100 and 300, and average 10.0 and 3200/300 ≈ 10.667. A zero total
   * makes the average Double.MAX_VALUE.
   */
  private void computeCumulative()
  {
    int total = 0;
    double notional = 0.0D;
    Iterator iterator = getRows();
    while (iterator.hasNext())
    {
      DepthRow row = (DepthRow)iterator.next();
      if (row == null) {
        continue;
      }
      // Rows with an invalid price add nothing but still receive the running totals of the rows
      // above them.
      if (ComboUtils.isValid(row.getPrice())) {
        total += row.getQuantity();
        notional += row.getQuantity() * row.getPrice();
      }
      row.setCumulative(total);
      double average = total != 0 ? notional / total : Double.MAX_VALUE;
      row.setAverage(average);
    }
  }
  
  /**
   * Gives every distinct price its own color, cycling through the row colors.
   */
  private void assignColorIndexes()
  {
    int colorIndex = 0;
    double lastPrice = Double.MAX_VALUE;
    Iterator iterator = getRows();
    while (iterator.hasNext())
    {
      DepthRow row = (DepthRow)iterator.next();
      if (row == null) {
        continue;
      }
      // Consecutive rows with equal prices share an index; the modulo wraps the index into
      // rowColors.
      if (ComboUtils.isValid(lastPrice))
      {
        if (lastPrice != row.getPrice()) {
          colorIndex++;
        }
        row.setColorIndex(colorIndex % rowColors.length);
        lastPrice = row.getPrice();
      }
      else
      {
        row.setColorIndex(colorIndex % rowColors.length);
        lastPrice = row.getPrice();
      }
    }
  }
  
  private void refreshRows(SecurityQuote quote, DepthRow[] rows)
  {
    removeRows(quote);
    if (rows != null) {
      addRows(rows);
    }
    // Sorting must come first because the cumulative totals and the color changes both follow
    // display order.
    sortRows();
    computeCumulative();
    assignColorIndexes();
    super.fireTableDataChanged();
  }
  
  @Override
  public void dispose()
  {
    Iterator iterator = this.quoteListeners.keySet().iterator();
    while (iterator.hasNext())
    {
      SecurityQuote quote = (SecurityQuote)iterator.next();
      quote.removeQuoteListener((QuoteListener)this.quoteListeners.get(quote));
    }
    this.quoteListeners.clear();
    Iterator depthIterator = this.depthListeners.keySet().iterator();
    while (depthIterator.hasNext())
    {
      SecurityQuote quote = (SecurityQuote)depthIterator.next();
      quote.getDepthBook().removeDepthListener((DepthListener)this.depthListeners.get(quote));
    }
    this.depthListeners.clear();
    TraderSession.getInstance().getOrderManager().removeOrderListener(this.eventListener);
    // The order observers are dropped before the rows go away.
    clearPending();
    // The queue is cleared before the cache and the rows, so a queued RowRemover has nothing left
    // to re-add.
    this.refreshQueue.clear();
    this.cachedRows.clear();
    this.rowPool.clear();
    removeAllRows();
    this.refreshQueue.clear();
    super.fireTableDataChanged();
    super.dispose();
  }
  
  public int getDisplayMode()
  {
    return 2;
  }
  
  public Color getRowColor(int row)
  {
    // Uses the index set by assignColorIndexes in the last refresh.
    return rowColors[((DepthRow)getRowAt(row)).getColorIndex()];
  }
  
  public boolean isHighlightColumn(int column)
  {
    return ((Column)getColumn(column, -1)).getId() == DepthRow.PRICE;
  }
  
  @Override
  protected boolean showPopup(Component component, int x, int y, boolean flag)
  {
    return false;
  }
  
  public void setOrdersEnabled(boolean enabled)
  {
    // Repeating the current setting does nothing, so the listener is never added or removed twice.
    if (this.enabled == enabled) {
      return;
    }
    if (enabled)
    {
      TraderSession.getInstance().getOrderManager().addOrderListener(this.eventListener);
      // The listener is registered before the existing orders are loaded; the flag is stored only
      // after either branch has finished.
      loadOrders();
    }
    else
    {
      TraderSession.getInstance().getOrderManager().removeOrderListener(this.eventListener);
      clearPending();
      removeOrderRows();
    }
    this.enabled = enabled;
  }
  
  private void loadOrders()
  {
    Order[] orders = TraderSession.getInstance().getOrderManager().getOrders(getInstrument().getKey());
    ArrayList<Order> list = new ArrayList<>();
    // Walks the manager's array from the end, keeping only the orders orderBuilder.accepts.
    for (int i = orders.length - 1; i >= 0; i--) {
      if (this.orderBuilder.accepts(orders[i])) {
        list.add(orders[i]);
      }
    }
    for (Order order : list) {
      updateOrder(order);
    }
  }
  
  private void updateOrder(Order order)
  {
    char side = order.getSide();
    // only orders on the other side of the ticket; short sales are sells
    if ((('1' == this.mode) && (('2' == side) || ('5' == side))) || (('2' == this.mode) && ('1' == side)))
    {
      if (!this.pendingOrders.contains(order))
      {
        order.addObserver(this.orderObserver);
        this.pendingOrders.add(order);
      }
    }
    else {
      return;
    }
    // A probe row used to look up the displayed row for this order.
    DepthOrderRow orderRow = new DepthOrderRow(this, order);
    RowItem found = findRow(new OrderRowMatcher(this, orderRow));
    if (found == null)
    {
      // A new row is added only once the order has left INITIAL and is working.
      if ((order.getState() != FixOrderState.INITIAL) && (order.isWorking()))
      {
        addRow(new DepthOrderRow(this, order));
        sortRows();
        super.fireTableDataChanged();
      }
    }
    else if (order.getState().isDone())
    {
      // Finished orders stop being observed and their row is removed later on the event thread.
      this.dropOrder(order);
    }
    else
    {
      // A price move changes the row's place in the sort, so only then is the whole table
      // re-sorted; otherwise one row repaint is enough.
      boolean priceChanged = ((DepthOrderRow)found).refreshChanged();
      if (!priceChanged)
      {
        fireTableCellUpdated(indexOf(found), -1);
      }
      else
      {
        sortRows();
        super.fireTableDataChanged();
      }
    }
  }
  
  private void dropOrder(Order order)
  {
    if (this.pendingOrders.contains(order))
    {
      this.pendingOrders.remove(order);
      order.removeObserver(this.orderObserver);
    }
    // A fresh row works here because rows compare by their Order.
    removeRowLater(new DepthOrderRow(this, order));
  }
  
  private void removeOrderRows()
  {
    // Iterates over a copy of the item list; each removal is deferred through removeRowLater.
    for (Object item : new ArrayList(getModel().getItems())) {
      if ((item instanceof DepthOrderRow))
      {
        DepthOrderRow row = (DepthOrderRow)item;
        removeRowLater(row);
      }
    }
  }
  
  private void removeRowLater(DepthOrderRow row)
  {
    // Queued on the Swing event thread, so removal happens after the current event.
    SwingUtilities.invokeLater(new RemoveOrderRowTask(this, row));
  }
  
  private void clearPending()
  {
    Iterator iterator = this.pendingOrders.iterator();
    while (iterator.hasNext())
    {
      Order order = (Order)iterator.next();
      order.removeObserver(this.orderObserver);
    }
    this.pendingOrders.clear();
  }
  
  /**
   * Static accessors through which RowRemover and the listener and task classes built in this
   * model reach its private state and methods.
   */
  static Map getCachedRows(MarketDepthModel model)
  {
    return model.cachedRows;
  }
  
  static void refreshRows(MarketDepthModel model, SecurityQuote quote, DepthRow[] rows)
  {
    model.refreshRows(quote, rows);
  }
  
  static void removeOrderRows(MarketDepthModel model)
  {
    model.removeOrderRows();
  }
  
  static OrderBuilder getOrderBuilder(MarketDepthModel model)
  {
    return model.orderBuilder;
  }
  
  static void updateOrder(MarketDepthModel model, Order order)
  {
    model.updateOrder(order);
  }
  
  static void dropOrder(MarketDepthModel model, Order order)
  {
    model.dropOrder(order);
  }
  
  static void removeRowLater(MarketDepthModel model, DepthOrderRow row)
  {
    model.removeRowLater(row);
  }
  
  static void updateRow(MarketDepthModel model, SecurityQuote quote, QuoteUpdate update)
  {
    model.updateRow(quote, update);
  }
  
  static void rebuildRows(MarketDepthModel model, SecurityQuote quote, MarketData data, Object state)
  {
    model.rebuildRows(quote, data, state);
  }
}
