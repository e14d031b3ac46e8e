/*
 * Drives blotter views of a running client against its back end. One RunningApp is started for the
 * whole class, so orders from earlier tests stay in the session and appear in later views. Each
 * GUI test opens a view from the Orders menu and places orders through the session's order
 * manager. It then polls on the event thread until the orders reach a FIX state, and inspects
 * rows, columns, buttons, filters, the trades list, CSV export and extra views. The last two tests
 * check row comparison, row filters and the text of FIX messages without the GUI.
 */
package feature.blotter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JMenu;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import jclient.BlotterRow;
import jclient.ClientApp;
import jclient.RunningApp;
import jclient.GroupRow;
import jclient.Order;
import jfix.ClientOrderId;
import jfix.FixOrderState;
import jutils.TimeStamp;
import talrenex.TicketTableModel;

public class BlotterTest {
  /**
   * Shared by all tests. It is created in start and stopped in stop.
   */
  static RunningApp running;
  static ClientApp app;

  @BeforeClass
  public static void start() throws Exception {
    running = new RunningApp();
    app = running.app;
  }

  @AfterClass
  public static void stop() throws Exception {
    running.stop();
  }

  static Object onEdt(Callable c) throws Exception {
    // Runs the callable on the event thread and returns its result. Every Swing access in these
    // tests goes through it.
    return RunningApp.onEdt(c);
  }

  /** Polls the condition on the event thread for up to 10 s. */
  static void await(String what, Callable condition) throws Exception {
    // 200 tries 50 ms apart, about 10 s. Any result other than Boolean.TRUE, null included, counts
    // as not yet.
    for (int i = 0; i < 200; i++) {
      if (Boolean.TRUE.equals(onEdt(condition))) return;
      Thread.sleep(50);
    }
    throw new AssertionError(what);
  }

  static Callable inState(final Order o, final FixOrderState s) {
    // Compares states by identity, read on the event thread when await calls it.
    return new Callable() { public Object call() { return Boolean.valueOf(o.getState() == s); } };
  }

  static BlotterView openView() throws Exception {
    // Clicks the Blotter menu item, then scans frames from the end and returns the last
    // BlotterView. The loop exits only by returning, so a BlotterView must exist.
    return (BlotterView)onEdt(new Callable() { public Object call() {
      JMenu menu = app.getMainWindow().getMenu("Orders");
      for (int i = 0; i < menu.getItemCount(); i++) if ("Blotter".equals(menu.getItem(i).getText())) menu.getItem(i).doClick();
      Frame[] frames = Frame.getFrames();
      for (int i = frames.length - 1; ; i--) if (frames[i] instanceof BlotterView) return frames[i];
    } });
  }

  /** Clicks a window's button by its text. */
  static boolean click(java.awt.Container c, String text) {
    // Depth-first through nested containers. Only the first button with that text is clicked, and
    // the result says whether any was.
    for (int i = 0; i < c.getComponentCount(); i++) {
      java.awt.Component k = c.getComponent(i);
      if (k instanceof javax.swing.AbstractButton && text.equals(((javax.swing.AbstractButton)k).getText())) {
        ((javax.swing.AbstractButton)k).doClick();
        return true;
      }
      if (k instanceof java.awt.Container && click((java.awt.Container)k, text)) return true;
    }
    return false;
  }

  static Order place(final String symbol, final double limit, final String tool) throws Exception {
    return (Order)onEdt(new Callable() { public Object call() {
      // Arguments are symbol, side ('1' buy, '5' sell short), quantity 5, limit and stop.
      // Double.MAX_VALUE leaves a price unset, as the stop test shows.
      Order o = new Order(symbol, '1', 5, limit, Double.MAX_VALUE, null, tool);
      app.getSession().getOrderManager().place(o);
      return o; } });
  }

  static List orders(final BlotterView v) throws Exception {
    // Snapshot of the orders the panel shows at this moment.
    return (List)onEdt(new Callable() { public Object call() { return Arrays.asList(v.panel.getOrders()); } });
  }

  /** Named to run first (JUnit's default order): the algo order comes before any view of the session. */
  @Test
  public void anAlgoOrderPlacedBeforeTheFirstBlotterShowsInIt() throws Exception {
    // A limit of 1 keeps the order working in state B.
    final Order algo = place("MSFT", 1, "ALGO");
    await("algo", inState(algo, FixOrderState.B));
    final BlotterView v = openView();
    // The list is captured before the window is closed and the order cancelled. The assertion then
    // checks the captured list.
    final List shown = orders(v);
    onEdt(new Callable() { public Object call() {
      click(v, "Close");
      // The cancel is awaited before the test ends, so the algo order is no longer working when
      // later tests run.
      app.getSession().getOrderManager().submit(app.getSession().getOrderManager().cancelRequest(algo));
      return null; } });
    await("algo cancelled", inState(algo, FixOrderState.I));
    assertTrue(shown.contains(algo));
  }

  @Test
  public void blotterListsOrdersGroupsAlgosAndTrades() throws Exception {
    final BlotterView v = openView();
    final Order working = place("AAPL", 1, "MANUAL");
    // No limit price, so the order is expected to fill (F), while the limit-1 orders keep working
    // (B).
    final Order filled = place("MSFT", Double.MAX_VALUE, "MANUAL");
    final Order algo = place("AAPL", 1, "ALGO");
    await("working", inState(working, FixOrderState.B));
    await("filled", inState(filled, FixOrderState.F));
    await("algo", inState(algo, FixOrderState.B));
    onEdt(new Callable() { public Object call() {
      BlotterTableModel m = BlotterPanel.modelOf(v.panel);
      List rows = m.getRows();
      BlotterRow last = (BlotterRow)rows.get(rows.size() - 1);
      // the algo group trails deepest, so it sorts last, its group row first, apart from the manual AAPL order's
      assertEquals(algo, last.getOrder());
      assertEquals(1, last.getDepth());
      assertTrue(rows.get(rows.size() - 2) instanceof GroupRow);
      assertEquals(1, ((BlotterRow)rows.get(rows.size() - 2)).getDepth());
      int row = m.indexOfOrder(working);
      // Blotter columns are found by id through orderLayout. 3180 is the status column, which
      // shows "Submitted" for a working order.
      assertEquals("    Submitted", "    " + m.getValueAt(row, BlotterColumns.orderLayout.indexOfId(3180)));
      int group = row;
      while (!(m.getRow(group) instanceof GroupRow)) group--;
      assertEquals("AAPL", m.getValueAt(group, 0));
      return null; } });
    // the filled order's trade reaches the trades list; selecting it makes the view follow its order
    final int[] trade = { -1 };
    await("trade", new Callable() { public Object call() {
      TicketTableModel m = (TicketTableModel)v.trades.getTable().getModel();
      // Matches a ticket to the filled order by tag 11 of the ticket's order message. The poll
      // repeats until one is found.
      for (int i = 0; i < m.getRowCount(); i++) if (m.getTicket(i).getOrder().getMessage().getInt(11, 0) == filled.getOrderId()) trade[0] = i;
      return Boolean.valueOf(trade[0] >= 0); } });
    onEdt(new Callable() { public Object call() {
      // Selecting the trade narrows the panel to the filled order alone. The open-order action
      // then selects that order's row, and All Orders widens the list again.
      v.trades.getTable().getSelectionModel().setSelectionInterval(trade[0], trade[0]);
      assertEquals(Arrays.asList(new Order[] { filled }), Arrays.asList(v.panel.getOrders()));
      TradesPanel.openOrderActionOf(v.trades).actionPerformed(null);
      assertEquals(BlotterPanel.modelOf(v.panel).indexOfOrder(filled), v.panel.getTable().getSelectedRow());
      click(v, "All Orders");
      assertTrue(Arrays.asList(v.panel.getOrders()).containsAll(Arrays.asList(new Order[] { working, filled, algo })));
      click(v, "Close");
      return null; } });
  }

  @Test
  public void aStopShowsItsTypeAndStopPriceAndAShortSaleItsSide() throws Exception {
    final BlotterView v = openView();
    final Order[] o = (Order[])onEdt(new Callable() { public Object call() {
      // The first order has no limit and a stop of 1000, so the test expects type STP with stop
      // 1000 (columns 3060 and 3051). The second is side '5' with limit 1000, and column 3000
      // shows SSHORT.
      Order[] o = { new Order("AAPL", '1', 5, Double.MAX_VALUE, 1000, null, "MANUAL"), new Order("IBM", '5', 5, 1000, Double.MAX_VALUE, null, "MANUAL") };
      for (int i = 0; i < o.length; i++) app.getSession().getOrderManager().place(o[i]);
      return o; } });
    await("stop", inState(o[0], FixOrderState.B));
    await("short", inState(o[1], FixOrderState.B));
    onEdt(new Callable() { public Object call() {
      BlotterTableModel m = BlotterPanel.modelOf(v.panel);
      assertEquals("STP", m.getValueAt(m.indexOfOrder(o[0]), BlotterColumns.orderLayout.indexOfId(3060)));
      assertEquals(new Double(1000), m.getValueAt(m.indexOfOrder(o[0]), BlotterColumns.orderLayout.indexOfId(3051)));
      assertEquals("SSHORT", String.valueOf(m.getValueAt(m.indexOfOrder(o[1]), BlotterColumns.orderLayout.indexOfId(3000))).trim());
      click(v, "Close");
      return null; } });
  }

  @Test
  public void cancelFromTheRowActionsThenActiveOnlyAndClearDropIt() throws Exception {
    final BlotterView v = openView();
    // A limit of 0.01 keeps the order working until it is cancelled.
    final Order o = place("VOD", 0.01, "MANUAL");
    await("working", inState(o, FixOrderState.B));
    onEdt(new Callable() { public Object call() {
      int row = BlotterPanel.modelOf(v.panel).indexOfOrder(o);
      v.panel.getTable().getSelectionModel().setSelectionInterval(row, row);
      // For this working manual order, row action 0 (cancel) is enabled and action 3 is not.
      assertTrue(v.rowActions.buttons[0].isEnabled());
      assertFalse(v.rowActions.buttons[3].isEnabled());
      v.rowActions.buttons[0].doClick();
      return null; } });
    await("cancelled", inState(o, FixOrderState.I));
    assertTrue(orders(v).contains(o));
    // Active Only hides the cancelled order, a second click shows it again, and Clear then removes
    // it.
    onEdt(new Callable() { public Object call() { v.activeOnly.doClick(); return null; } });
    assertFalse(orders(v).contains(o));
    onEdt(new Callable() { public Object call() { v.activeOnly.doClick(); return null; } });
    assertTrue(orders(v).contains(o));
    onEdt(new Callable() { public Object call() { click(v, "Clear"); return null; } });
    assertFalse(orders(v).contains(o));
    onEdt(new Callable() { public Object call() { click(v, "Close"); return null; } });
  }

  @Test
  public void refreshKeepsTheFocusedOrderAndExportWritesTheRows() throws Exception {
    final BlotterView v = openView();
    final Order o = place("AAPL", 2, "MANUAL");
    final Order other = place("IBM", 2, "MANUAL");
    await("working", inState(o, FixOrderState.B));
    await("other working", inState(other, FixOrderState.B));
    final File file = File.createTempFile("blotter", ".csv");
    onEdt(new Callable() { public Object call() throws Exception {
      int row = BlotterPanel.modelOf(v.panel).indexOfOrder(o);
      // The selection moves to the order, then away to row 0, then back to the order through
      // changeSelection. That last row is the one Refresh has to restore.
      v.panel.getTable().getSelectionModel().setSelectionInterval(row, row);
      v.panel.getTable().getSelectionModel().setSelectionInterval(0, 0);
      v.panel.getTable().changeSelection(row, 2, false, false);
      click(v, "Refresh");
      BlotterPanel.export(v.panel, file);
      return null; } });
    // The row is awaited after Refresh rather than read at once.
    await("refocused", new Callable() { public Object call() {
      return Boolean.valueOf(v.panel.getTable().getSelectedRow() == BlotterPanel.modelOf(v.panel).indexOfOrder(o)); } });
    BufferedReader in = new BufferedReader(new FileReader(file));
    // Export writes this header first. The order's row has an empty stop, 0 filled and an empty
    // average price.
    assertEquals("Action,Quantity,Symbol,Type,Limit,Stop,Filled,Status,Avg Price", in.readLine());
    String all = "";
    for (String line = in.readLine(); line != null; line = in.readLine()) all += line + "\n";
    in.close();
    file.delete();
    assertTrue(all, all.contains("BUY,5,AAPL,LMT,2.0,,0,Submitted,"));
    // a tag opens a view of its own that follows the selected order; New View opens one of all orders
    onEdt(new Callable() { public Object call() {
      v.panel.getTable().changeSelection(BlotterPanel.modelOf(v.panel).indexOfOrder(o), 0, false, false);
      click(v, "Create Tag");
      return null; } });
    // The tag view is the newest showing view other than v.
    final BlotterView tagged = newest(v, null);
    assertEquals(Arrays.asList(new Order[] { o }), orders(tagged));
    onEdt(new Callable() { public Object call() { click(v, "New View"); return null; } });
    // The New View window is the newest showing view other than v and the tag view.
    final BlotterView fresh = newest(v, tagged);
    assertTrue(orders(fresh).containsAll(Arrays.asList(new Order[] { o, other })));
    onEdt(new Callable() { public Object call() { click(v, "Close"); click(tagged, "Close"); click(fresh, "Close"); return null; } });
  }

  /** The last blotter view opened, other than the two. */
  static BlotterView newest(final BlotterView a, final BlotterView b) throws Exception {
    return (BlotterView)onEdt(new Callable() { public Object call() {
      Frame[] frames = Frame.getFrames();
      // Scans frames newest first for a showing BlotterView that is neither a nor b. The loop
      // exits only by returning, so such a view must exist.
      for (int i = frames.length - 1; ; i--) if (frames[i] instanceof BlotterView && frames[i].isShowing() && frames[i] != a && frames[i] != b) return frames[i];
    } });
  }

  @Test
  public void rowsOfEqualDepthWithoutAlgoCompareEqual() {
    // Two manual order rows of the same depth compare equal whatever their symbols. A group row
    // sorts before an order row (-1).
    BlotterRow a = new BlotterOrderRow(new Order("A", '1', 1, 1, Double.MAX_VALUE, null, "MANUAL"));
    BlotterRow b = new BlotterOrderRow(new Order("B", '1', 1, 1, Double.MAX_VALUE, null, "MANUAL"));
    assertEquals(0, BlotterPanel.compareRows(a, b));
    assertEquals(-1, BlotterPanel.compareRows(new GroupRow("A"), a));
    // HAS_ORDER rejects null. A plain manual order row has no stoppable algo and no ticket, yet
    // matches TRADE.
    assertFalse(RowFilter.HAS_ORDER.matches(null));
    assertFalse(RowFilter.ALGO_STOPPABLE.matches(a));
    assertFalse(RowFilter.HAS_TICKET.matches(a));
    assertTrue(RowFilter.TRADE.matches(a));
  }

  @Test
  public void fixMessagesCarryTheirTags() {
    // Tag 41 is written only when the original id is given, as the null case on the next line
    // shows.
    assertEquals("35=9|58=Too late|11=C1|41=7|", new CancelRejectMessage("Too late", new ClientOrderId("C1"), new ClientOrderId("7")).toString());
    assertEquals("35=9|58=x|11=C1|", new CancelRejectMessage("x", new ClientOrderId("C1"), null).toString());
    TradeReportMessage t = new TradeReportMessage();
    t.setClientOrderId(new ClientOrderId("9"));
    t.setQuantity(10);
    t.setPrice(1.5);
    t.setSymbol("IBM");
    t.setDestination("NYSE");
    t.setTransactTime(TimeStamp.parse("20261217-10:00:00"));
    t.setAccount("DU1");
    t.setMemo("m");
    java.util.ArrayList fills = new java.util.ArrayList();
    fills.add(new TradeFill("E1", 10, 1.5));
    t.setTrades(fills);
    // The destination appears twice, as 207 and 100. 6079 gives the fill count, and each fill
    // follows with its 17, 32 and 31.
    assertEquals("35=8|11=9|32=10|31=1.5|6004=IBM|1=DU1|207=NYSE|100=NYSE|60=20261217-10:00:00|19=m|20=0|6079=1|17=E1|32=10|31=1.5|", t.toString());
  }
}
