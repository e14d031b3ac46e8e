/*
 * Drives order panels of a running client against its back end. One RunningApp is shared by the
 * class, and every OrderWindow is disposed before it stops. GUI tests open a new OrderWindow from
 * the Orders menu and fill the entry fields on the event thread. They click buttons, then poll
 * until the controller's current order reaches a FIX state, and check the state label, the cancel
 * action, the stacked order tables and dialogs. The last tests exercise the row-text fields and
 * the scroll bar UI directly, without the running app.
 */
package feature.details.order.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import jclient.ClientApp;
import jclient.RunningApp;
import jclient.Order;
import jfix.FixOrderState;

public class OrderPanelTest {
  static RunningApp running;
  static ClientApp app;

  @BeforeClass
  public static void start() throws Exception {
    running = new RunningApp();
    app = running.app;
  }

  @AfterClass
  public static void stop() throws Exception {
    // Order windows opened by the tests are disposed on the event thread before the app is
    // stopped.
    onEdt(new Callable() { public Object call() {
      java.awt.Frame[] frames = java.awt.Frame.getFrames();
      for (int i = 0; i < frames.length; i++) if (frames[i] instanceof OrderWindow) frames[i].dispose();
      return null; } });
    running.stop();
  }

  static Object onEdt(Callable c) throws Exception {
    return RunningApp.onEdt(c);
  }

  static AbstractButton button(Container c, String text) {
    for (int i = 0; i < c.getComponentCount(); i++) {
      Component k = c.getComponent(i);
      if (k instanceof AbstractButton && text.equals(((AbstractButton)k).getText())) return (AbstractButton)k;
      // Depth-first. On a hit the nested search runs again to return the button it found.
      if (k instanceof Container && button((Container)k, text) != null) return button((Container)k, text);
    }
    return null;
  }

  /** Waits until the current order of the panel is in the state. */
  static void await(final OrderPanel p, FixOrderState state) throws Exception {
    // 100 tries 50 ms apart, about 5 s. A null current order counts as not yet.
    for (int i = 0; i < 100; i++) {
      Order o = (Order)onEdt(new Callable() { public Object call() { return p.getController().getCurrentOrder(); } });
      if (o != null && o.getState() == state) return;
      Thread.sleep(50);
    }
    throw new AssertionError("no order in state " + state);
  }

  static OrderPanel openPanel() throws Exception {
    return (OrderPanel)onEdt(new Callable() {
      public Object call() {
        javax.swing.JMenu menu = app.getMainWindow().getMenu("Orders");
        for (int i = 0; i < menu.getItemCount(); i++) if ("Order Panel".equals(menu.getItem(i).getText())) menu.getItem(i).doClick();
        java.awt.Frame[] frames = java.awt.Frame.getFrames();
        // Returns the panel of the newest OrderWindow. The loop ends only by returning, so one
        // must exist.
        for (int i = frames.length - 1; ; i--) if (frames[i] instanceof OrderWindow) return ((OrderWindow)frames[i]).panel;
      }
    });
  }

  @Test
  public void buyThenCancelShowsEachStateOnTheLabel() throws Exception {
    final OrderPanel p = openPanel();
    onEdt(new Callable() { public Object call() {
      // A lowercase symbol is still expected to be placed and reach state B.
      p.entry.symbol.setText("aapl");
      p.entry.quantity.setText("10");
      p.entry.limit.setText("150");
      button(p, "Buy").doClick();
      return null; } });
    await(p, FixOrderState.B);
    onEdt(new Callable() { public Object call() {
      assertEquals("Submitted", OrderLabel.getStateLabel(p.label).getText());
      assertTrue(p.label.isVisible());
      assertTrue(p.cancelAction.isEnabled());
      assertEquals('1', p.getController().getCurrentOrder().getSide());
      button(p, "Cancel").doClick();
      return null; } });
    await(p, FixOrderState.I);
    onEdt(new Callable() { public Object call() {
      assertEquals("Cancelled", OrderLabel.getStateLabel(p.label).getText());
      assertFalse(p.cancelAction.isEnabled());
      return null; } });
  }

  @Test
  public void theOrderJustPlacedBecomesTheCurrentOrder() throws Exception {
    final OrderPanel p = openPanel();
    // Each Buy is awaited before the next, and the second order (IBM) is expected to become the
    // current one.
    for (int i = 0; i < 2; i++) {
      final String symbol = i == 0 ? "AAPL" : "IBM";
      onEdt(new Callable() { public Object call() {
        p.entry.symbol.setText(symbol);
        p.entry.limit.setText("1");
        button(p, "Buy").doClick();
        return null; } });
      await(p, FixOrderState.B);
    }
    onEdt(new Callable() { public Object call() {
      assertEquals("IBM", p.getController().getCurrentOrder().getSymbol());
      assertEquals("Submitted", OrderLabel.getStateLabel(p.label).getText());
      assertTrue(p.cancelAction.isEnabled());
      return null; } });
  }

  @Test
  public void anEmptyQuantityIsNotSentAndThePanelSaysSo() throws Exception {
    final OrderPanel p = openPanel();
    // The order count before the click, used to prove no order was added.
    final int placed = app.getSession().getOrderManager().getOrders().length;
    onEdt(new Callable() { public Object call() {
      p.entry.symbol.setText("AAPL");
      p.entry.quantity.setText("");
      // The click runs later through invokeLater, so onEdt returns even while a modal message
      // dialog holds the click.
      SwingUtilities.invokeLater(new Runnable() { public void run() { button(p, "Buy").doClick(); } });
      return null; } });
    Object told = null;
    for (int i = 0; i < 100 && told == null; i++) {
      Thread.sleep(50);
      told = onEdt(new Callable() { public Object call() {
        java.awt.Window[] w = java.awt.Window.getWindows();
        for (int k = 0; k < w.length; k++) {
          // Only a showing JDialog whose content starts with a JOptionPane counts. It is disposed
          // and its message returned.
          Container c = w[k] instanceof javax.swing.JDialog && w[k].isShowing() ? ((javax.swing.JDialog)w[k]).getContentPane() : null;
          if (c == null || c.getComponentCount() == 0 || !(c.getComponent(0) instanceof javax.swing.JOptionPane)) continue;
          w[k].dispose();
          return ((javax.swing.JOptionPane)c.getComponent(0)).getMessage();
        }
        return null; } });
    }
    assertEquals("You must enter the number of shares", told);
    assertEquals(placed, app.getSession().getOrderManager().getOrders().length);
  }

  @Test
  public void unknownSymbolIsRejectedAndASecondCancelIsRefused() throws Exception {
    final OrderPanel p = openPanel();
    onEdt(new Callable() { public Object call() {
      // Sell gives side '2'. With an unknown symbol and no quantity, the order ends rejected (R).
      p.entry.symbol.setText("NOSUCH");
      button(p, "Sell").doClick();
      return null; } });
    await(p, FixOrderState.R);
    final Order rejected = p.getController().getCurrentOrder();
    onEdt(new Callable() { public Object call() {
      assertEquals('2', rejected.getSide());
      assertEquals("Rejected: Unknown symbol or no quantity", OrderLabel.getStateLabel(p.label).getText());
      // the back end does not know the order, so it refuses the cancel
      p.getController().submit(OrderPanel.getCancelRequest(p));
      // The pending flag is set as soon as the cancel is submitted. It is cleared when the refusal
      // arrives, which is polled for up to 5 s.
      assertTrue(rejected.isCancelPending());
      return null; } });
    for (int i = 0; i < 100 && rejected.isCancelPending(); i++) Thread.sleep(50);
    assertFalse(rejected.isCancelPending());
  }

  @Test
  public void keysAndMouseMoveBetweenTheStackedTables() throws Exception {
    final OrderPanel p = openPanel();
    onEdt(new Callable() { public Object call() {
      p.entry.symbol.setText("MSFT");
      p.entry.limit.setText("1");
      button(p, "Buy").doClick();
      return null; } });
    await(p, FixOrderState.B);
    onEdt(new Callable() { public Object call() {
      // In the scroll pane's view, component 1 is the working-orders table and component 4 the
      // table of all orders.
      OrderTable working = (OrderTable)((Container)((javax.swing.JScrollPane)ScrollPane.getScrollPane(p.scrollPane)).getViewport().getView()).getComponent(1);
      OrderTable all = (OrderTable)((Container)ScrollPane.getScrollPane(p.scrollPane).getViewport().getView()).getComponent(4);
      all.clearSelection();
      KeyEvent down = new KeyEvent(working, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
      // Calls the last registered key listener directly. Down in the working table is consumed and
      // selects row 0 of the other table.
      working.getKeyListeners()[working.getKeyListeners().length - 1].keyPressed(down);
      assertTrue(down.isConsumed());
      assertEquals(0, all.getSelectedRow());
      KeyEvent shifted = new KeyEvent(all, KeyEvent.KEY_PRESSED, 0, KeyEvent.SHIFT_MASK, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
      // Shift+Up is not consumed, so the table's own handling keeps it.
      all.getKeyListeners()[all.getKeyListeners().length - 1].keyPressed(shifted);
      assertFalse(shifted.isConsumed());
      working.clearSelection();
      all.clearSelection();
      // Sizes are set so the mouse hit tests have bounds. x = 300 lies outside a 200-wide table
      // and selects nothing (-1), while (5, 5) selects row 0.
      all.setSize(200, 50);
      MouseEvent outside = new MouseEvent(all, MouseEvent.MOUSE_RELEASED, 0, 0, 300, 10, 1, false);
      MouseEvent inside = new MouseEvent(working, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false);
      working.setSize(200, 50);
      new MouseSelectionListener(all).mouseReleased(outside);
      assertEquals(-1, all.getSelectedRow());
      new MouseSelectionListener(working).mouseReleased(inside);
      assertEquals(0, working.getSelectedRow());
      return null; } });
  }

  /** Presses Ctrl+Down on the component once it has the focus. */
  static void ctrlDown(final Component c) throws Exception {
    // Focus moves asynchronously, so this waits up to 5 s for it before dispatching through the
    // normal event path.
    for (int i = 0; i < 100 && !c.isFocusOwner(); i++) Thread.sleep(50);
    onEdt(new Callable() { public Object call() {
      c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
      return null; } });
  }

  @Test
  public void ctrlDownGoesFromTheEntryToTheFirstTableThenToTheNext() throws Exception {
    final OrderPanel p = openPanel();
    onEdt(new Callable() { public Object call() {
      p.entry.symbol.setText("MSFT");
      p.entry.limit.setText("1");
      button(p, "Buy").doClick();
      return null; } });
    await(p, FixOrderState.B);
    final Container view = (Container)onEdt(new Callable() { public Object call() {
      OrderScrollPane.cancelNavigation(p.scrollPane);
      p.entry.symbol.requestFocus();
      return ScrollPane.getScrollPane(p.scrollPane).getViewport().getView(); } });
    final OrderTable working = (OrderTable)view.getComponent(1), all = (OrderTable)view.getComponent(4);
    // From the symbol field, Ctrl+Down selects the working table's first row and leaves the other
    // table unselected. From the working table it moves on to the next table.
    ctrlDown(p.entry.symbol);
    assertEquals(0, working.getSelectedRow());
    assertEquals(-1, all.getSelectedRow());
    ctrlDown(working);
    assertEquals(0, all.getSelectedRow());
  }

  @Test
  public void resetAndSettingsChangeTheEntryAndTheLabel() throws Exception {
    final OrderPanel p = openPanel();
    onEdt(new Callable() { public Object call() {
      p.entry.symbol.setText("IBM");
      p.entry.quantity.setText("7");
      // Reset clears the symbol and puts 100 back as the quantity.
      button(p, "Reset").doClick();
      assertEquals("", p.entry.symbol.getText());
      assertEquals("100", p.entry.quantity.getText());
      button(p, "Settings...").doClick();
      assertTrue(p.settingsPanel.isShowing());
      // Choosing index 1 in the display list updates the settings at once, before the dialog is
      // closed.
      p.settingsPanel.display.setSelectedIndex(1);
      assertEquals(1, p.settings.getDisplayMode());
      SwingUtilities.getWindowAncestor(p.settingsPanel).dispose();
      return null; } });
  }

  @Test
  public void refreshAsksTheBackEndForTheStateOfEachOrderNotDone() throws Exception {
    final OrderPanel p = openPanel();
    onEdt(new Callable() { public Object call() {
      p.entry.symbol.setText("IBM");
      p.entry.limit.setText("1");
      button(p, "Buy").doClick();
      return null; } });
    await(p, FixOrderState.B);
    final String id = String.valueOf(p.getController().getCurrentOrder().getOrderId());
    // Index 0 counts execution reports (type 8) whose tag 11 is this order's id. Index 1 counts
    // completed-order notices for it.
    final int[] reports = new int[2];
    onEdt(new Callable() { public Object call() {
      app.getSession().getHistoryManager().completedOrders().addListener(new talrenex.history.OrderListener() {
        public void orderCompleted(jclient.ClientOrder o) { if (id.equals(String.valueOf(o.getSessionTag()))) reports[1]++; }
      });
      app.getSession().addHandler("8", new jclient.MessageHandler() {
        public void onMessage(jfix.FixMessage m) { if (id.equals(m.getField(11))) reports[0]++; }
      });
      button(p, "Refresh").doClick();
      return null; } });
    // Waits up to 5 s for at least one report after Refresh.
    for (int i = 0; i < 100 && reports[0] == 0; i++) Thread.sleep(50);
    assertTrue(reports[0] > 0);
    assertEquals("the working order is not a completed one", 0, reports[1]);
  }

  @Test
  public void buyStopAboveTheMarketGoesOutAsAStopAndKeepsWorking() throws Exception {
    final OrderPanel p = openPanel();
    onEdt(new Callable() { public Object call() {
      p.entry.symbol.setText("AAPL");
      p.entry.quantity.setText("10");
      // With an empty limit and a stop of 1000, the order goes out as a stop.
      p.entry.limit.setText("");
      p.entry.stop.setText("1000");
      button(p, "Buy").doClick();
      return null; } });
    await(p, FixOrderState.B);
    // The extra second gives a wrongly sent market order time to fill before the state is read
    // again.
    Thread.sleep(1000);
    // a stop sent as a market order (40=1) would have filled at once
    assertEquals(FixOrderState.B, p.getController().getCurrentOrder().getState());
  }

  @Test
  public void oneLineTextHasEachFieldAndBlanksForUnsetValues() {
    // With both prices unset, the line is expected to show Price MKT, and the delta fields n/a.
    Order o = new Order("IBM", '1', 5, Double.MAX_VALUE, Double.MAX_VALUE, null, "MANUAL");
    RowField[] fields = { new RowQuantityField(), new RowStatusField(), new RowDeltaField(), new RowClsField() };
    String line = RowField.line(fields, o);
    // Only the end is checked, since the line begins with the order's side, quantity and symbol.
    assertTrue(line, line.endsWith(" | Size 5, Price MKT | Status Initial | Delta start MKT, stock n/a, delta n/a | Close CLS"));
    line = RowField.line(fields, new Order("AAPL", '5', 100, Double.MAX_VALUE, 200, null, "MANUAL"));
    // Side '5' reads SSHORT, and a stop of 200 with no limit reads STP 200.0, followed by '#'.
    assertTrue(line, line.startsWith("SSHORT 100 AAPL STP 200.0 #"));
  }

  @Test
  public void pressOnTheDownArrowStepsDown() {
    // Value 50 with extent 10 in 0..100. A block increment of 0 means only the arrow's unit step
    // of 1 can move the value.
    JScrollBar bar = new JScrollBar(JScrollBar.VERTICAL, 50, 10, 0, 100);
    bar.setUI(new ScrollBarWithIndicatorUI());
    bar.setBlockIncrement(0);
    bar.setSize(60, 200);
    // Lays out the bar so its arrow buttons have bounds before the presses are hit-tested.
    bar.doLayout();
    MouseEvent press = new MouseEvent(bar, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, 5, 195, 1, false, MouseEvent.BUTTON1);
    // A press at y = 195, near the bottom of a 200-high bar, steps the value down one unit, from
    // 50 to 51.
    for (int i = 0; i < bar.getMouseListeners().length; i++) bar.getMouseListeners()[i].mousePressed(press);
    assertEquals(51, bar.getValue());
    press = new MouseEvent(bar, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1);
    // A press at y = 5, at the top, steps it back to 50.
    for (int i = 0; i < bar.getMouseListeners().length; i++) bar.getMouseListeners()[i].mousePressed(press);
    assertEquals(50, bar.getValue());
    for (int i = 0; i < bar.getMouseListeners().length; i++) bar.getMouseListeners()[i].mouseReleased(press);
  }
}
