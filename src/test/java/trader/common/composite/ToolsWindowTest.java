/*
 * Drives the tools window of a running application through its tabs and checks what it shows. The
 * class setup opens the window from the first item of the main window's Tools menu and keeps it in
 * a static field. Every window test therefore acts on the same window and can see state an earlier
 * test left, such as a filled instruments table or the selected tab. Swing work goes through
 * RunningApp.onEdt. Lookups answer later, so until polls a condition. The last test builds its own
 * content panel and uses neither the window nor the running application.
 */
package trader.common.composite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import jclient.RunningApp;

public class ToolsWindowTest {
    static RunningApp running;
    /**
     * Set only if a showing ToolsWindow is found after the menu click; otherwise it stays null for
     * every test that uses it.
     */
    static ToolsWindow window;

    @BeforeClass
    public static void start() throws Exception {
        running = new RunningApp();
        RunningApp.onEdt(new Callable() {
            public Object call() {
                JMenu menu = running.app.getMainWindow().getMenu("Tools");
                // Clicking the menu item opens the window. The scan below takes it from all
                // top-level windows, keeping the last showing match if there are several.
                menu.getItem(0).doClick();
                java.awt.Window[] w = java.awt.Window.getWindows();
                for (int i = 0; i < w.length; i++) if (w[i] instanceof ToolsWindow && w[i].isShowing()) window = (ToolsWindow)w[i];
                return null;
            }
        });
    }

    @AfterClass
    public static void stop() throws Exception {
        window.dispose();
        running.stop();
    }

    /**
     * Searches depth first and returns the first showing component of the given type, checking
     * each child before descending into it. A hidden match is skipped, but its children are still
     * searched. Returns null when nothing matches.
     */
    static Object find(Container c, Class type) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component child = c.getComponent(i);
            if (type.isInstance(child) && child.isShowing()) return child;
            Object found = child instanceof Container ? find((Container)child, type) : null;
            if (found != null) return found;
        }
        return null;
    }

    static void until(Callable done) throws Exception {
        // Polls up to 100 times at 100 ms, about ten seconds, and stops once done returns TRUE.
        // The final assertEquals evaluates done once more, so a timeout fails showing whatever
        // non-TRUE value done gave.
        for (int i = 0; i < 100 && !Boolean.TRUE.equals(RunningApp.onEdt(done)); i++) Thread.sleep(100);
        assertEquals(Boolean.TRUE, RunningApp.onEdt(done));
    }

    @Test
    public void theLookupTabResolvesTheContractOfTheConid() throws Exception {
        RunningApp.onEdt(new Callable() {
            public Object call() {
                window.tabs.setSelectedIndex(0);
                window.conid.setText("8314");
                window.lookUp();
                return null;
            }
        });
        // Returning the result text instead of FALSE makes a timeout report what the label
        // actually showed. For 8314 the expected text is symbol, exchange and currency.
        until(new Callable() { public Object call() { return Boolean.valueOf(window.result.getText().equals("IBM NYSE USD")) ? Boolean.TRUE : window.result.getText(); } });
        // The lookup must also fill the instruments table beyond four rows and put exactly one
        // filter panel into filterHolder.
        until(new Callable() { public Object call() { return Boolean.valueOf(window.instruments.getRowCount() > 4 && window.filterHolder.getComponentCount() == 1); } });
    }

    @Test
    public void aConidThatIsNoNumberIsReported() throws Exception {
        RunningApp.onEdt(new Callable() {
            public Object call() {
                window.conid.setText("abc");
                ((JButton)((Container)window.conid.getParent()).getComponent(1)).doClick();
                assertEquals("A conid is a number: abc", window.result.getText());
                return null;
            }
        });
    }

    @Test
    public void theLookupOfAContractQuotedBeforeGivesItsCurrency() throws Exception {
        // Asks the session's contract manager directly, with a LookupResult bound to the window,
        // so the session has already requested 700000005 before the window looks it up.
        running.app.getSession().getContractManager().requestContract(700000005, jfix.LegAction.DEFAULT, new LookupResult(window));
        until(new Callable() { public Object call() { return Boolean.valueOf(window.result.getText().startsWith("AAPL CBOE")); } });
        RunningApp.onEdt(new Callable() {
            public Object call() {
                // Blanking the result first makes the wait below see the new lookup. The direct
                // request already left text starting with AAPL CBOE, but without the currency
                // checked below.
                window.result.setText(" ");
                window.conid.setText("700000005");
                window.lookUp();
                return null;
            }
        });
        until(new Callable() { public Object call() { return Boolean.valueOf(window.result.getText().equals("AAPL CBOE USD")) ? Boolean.TRUE : window.result.getText(); } });
    }

    @Test
    public void addTakesTheStockTheFilterChoseIntoTheInstrumentsTable() throws Exception {
        // Waits until filterHolder holds exactly one filter panel before reaching into it by
        // position.
        until(new Callable() { public Object call() { return Boolean.valueOf(window.filterHolder.getComponentCount() == 1); } });
        RunningApp.onEdt(new Callable() {
            public Object call() {
                // Positions follow the filter panel's layout. Child 1 of the holder's first
                // component is the filter. Its children 1 and 4 take the STK type and the IBM
                // symbol, and its last child is the add button.
                Container filter = (Container)((Container)window.filterHolder.getComponent(0)).getComponent(1);
                ((JComboBox)filter.getComponent(1)).setSelectedItem("STK");
                ((JComboBox)filter.getComponent(4)).setSelectedItem("IBM");
                JButton add = (JButton)filter.getComponent(filter.getComponentCount() - 1);
                assertTrue("a stock has no expiry or strike to choose", add.isEnabled());
                // The row count before the click is the index the new row gets, so that row's
                // column 0 must hold IBM's conid 8314.
                int rows = window.instruments.getRowCount();
                add.doClick();
                assertEquals("8314", window.instruments.getValueAt(rows, 0));
                return null;
            }
        });
    }

    @Test
    public void theIconTabRevealsTheRiskTabWhichTheFeatureSelectorTurnsOn() throws Exception {
        RunningApp.onEdt(new Callable() {
            public Object call() {
                HorizontalTabPane tabs = window.tabs;
                // Risk starts without a tab. Selecting the icon tab, whose title is a single
                // space, does not keep it selected: selection returns to tab 0, the icon tab
                // disappears and a Risk tab appears.
                assertEquals(-1, tabs.indexOfTab("Risk"));
                assertTrue("the action tab follows the icon tab", tabs.isSpecialTab(tabs.getTabCount() - 1));
                tabs.setSelectedIndex(tabs.indexOfTab(" "));
                assertEquals("back to the earlier tab", 0, tabs.getSelectedIndex());
                assertEquals(-1, tabs.indexOfTab(" "));
                int risk = tabs.indexOfTab("Risk");
                // The revealed content sits in a TabContentPanel and stays SHOW_DISABLED until its
                // feature is turned on.
                assertTrue(window.risk.getParent() instanceof TabContentPanel);
                assertEquals(ComponentElement.DisplayMode.SHOW_DISABLED, window.risk.getDisplayMode());
                tabs.setSelectedIndex(risk);
                JPopupMenu selector = null;
                java.awt.Window[] w = java.awt.Window.getWindows();
                // Selecting the disabled Risk tab pops up the feature selector. Its first item
                // switches the display mode to SHOW, and Risk stays selected with a non-opaque
                // parent panel.
                for (int i = 0; i < w.length && selector == null; i++) selector = (JPopupMenu)find(w[i], JPopupMenu.class);
                assertNotNull("the feature selector offers the feature", selector);
                ((javax.swing.JMenuItem)selector.getComponent(0)).doClick();
                assertEquals(ComponentElement.DisplayMode.SHOW, window.risk.getDisplayMode());
                assertEquals(risk, tabs.getSelectedIndex());
                assertFalse("the content shows through", ((JPanel)window.risk.getParent()).isOpaque());
                return null;
            }
        });
    }

    @Test
    public void theActionTabOffersTheTabActionsSelectedByTyping() throws Exception {
        RunningApp.onEdt(new Callable() {
            public Object call() {
                HorizontalTabPane tabs = window.tabs;
                java.awt.Rectangle tab = tabs.getBoundsAt(tabs.getTabCount() - 1);
                // A synthetic left press two pixels inside the last tab, the action tab, opens its
                // popup of tab actions.
                tabs.dispatchEvent(new java.awt.event.MouseEvent(tabs, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, java.awt.event.InputEvent.BUTTON1_DOWN_MASK, tab.x + 2, tab.y + 2, 1, false, java.awt.event.MouseEvent.BUTTON1));
                JPopupMenu menu = null;
                java.awt.Window[] w = java.awt.Window.getWindows();
                for (int i = 0; i < w.length && menu == null; i++) menu = (JPopupMenu)find(w[i], JPopupMenu.class);
                assertEquals("ten actions, a separator after Share", 11, menu.getComponentCount());
                assertTrue(menu.getComponent(3) instanceof JPopupMenu.Separator);
                // A typed 'p' goes to the last registered menu key listener. It is expected to
                // move the selection to the first item starting with that letter, read back from
                // the selection manager's path.
                menu.getMenuKeyListeners()[menu.getMenuKeyListeners().length - 1].menuKeyTyped(new javax.swing.event.MenuKeyEvent(menu, java.awt.event.KeyEvent.KEY_TYPED, 0, 0, 0, 'p',
                    new javax.swing.MenuElement[] { menu }, javax.swing.MenuSelectionManager.defaultManager()));
                javax.swing.MenuElement[] path = javax.swing.MenuSelectionManager.defaultManager().getSelectedPath();
                assertEquals("Print Tab...", ((javax.swing.JMenuItem)path[path.length - 1]).getText());
                // Hides the popup so later scans of the open windows for a JPopupMenu do not find
                // this one.
                menu.setVisible(false);
                return null;
            }
        });
    }

    @Test
    public void theContentPanelPaintsTheThemeGradientUnderTransparentChildren() {
        // The panel is painted off screen with print into a 100x100 image, with no window
        // involved. applyTransparency must clear the inner panel's opacity so the panel's own
        // painting shows. The pixel at (50,0) must match the theme background and the one at
        // (50,50) the tab background.
        JPanel inner = new JPanel();
        TabContentPanel panel = new TabContentPanel(inner);
        panel.setSize(100, 100);
        TabContentPanel.applyTransparency(panel);
        assertFalse(inner.isOpaque());
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(100, 100, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setClip(0, 0, 100, 100);
        panel.print(g);
        assertEquals(veldaren.plaf.Theme.getInstance().getBackgroundColor().getRGB(), image.getRGB(50, 0));
        assertEquals(veldaren.plaf.Theme.getInstance().tabBackground().getRGB(), image.getRGB(50, 50));
    }
}
