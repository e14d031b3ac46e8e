/*
 * Tests shared Swing widgets against a running application: the action tab of ActionTabPane, the
 * tab actions TabActionFactory builds and how read-only mode trims them, type-ahead in
 * SelectableComboBox, PhoneBook parsing, and the narrowing chain of InstrumentFilterPanel. Pane
 * lets a test choose which actions a left click on the action tab runs. The nested find collects
 * every component of a type, shown or hidden, depth first.
 */
package veldaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import feature.selector.SelectorActions;
import jclient.RunningApp;
import jcomb.FilterManager;
import trader.action.TabAction;
import trader.tab.TabContext;

public class WidgetsTest {
    static RunningApp running;

    @BeforeClass
    public static void start() throws Exception {
        running = new RunningApp();
    }

    @AfterClass
    public static void stop() throws Exception {
        running.stop();
    }

    /** A pane whose left clicks offer the given actions. */
    static class Pane extends ActionTabPane {
        List left;
        /**
         * Returns whatever list the test stored, so it stays null until one is assigned.
         */
        protected List getLeftClickActions() { return left; }
    }

    static List texts(List actions) {
        List texts = new ArrayList();
        for (int i = 0; i < actions.size(); i++) texts.add(((TabAction)actions.get(i)).getText());
        return texts;
    }

    @Test
    public void theActionTabPerformsTheTabActionAndSavesTheStore() throws Exception {
        // Points config.file at a fresh temporary file, so the save can be checked afterwards by
        // reading that file.
        final File file = File.createTempFile("config", ".properties");
        System.setProperty("config.file", file.getPath());
        final int[] followUps = new int[1];
        final Pane pane = (Pane)RunningApp.onEdt(new Callable() {
            public Object call() {
                Pane pane = new Pane();
                pane.addTab("one", new JPanel());
                JFrame frame = new JFrame();
                frame.getContentPane().add(pane);
                // Only the first tab action, Save Tab, is offered on a left click. The runnable
                // given to the factory counts follow-ups in followUps.
                List all = TabActionFactory.createTabActions(new Runnable() { public void run() { followUps[0]++; } }, new TabContext(pane));
                pane.left = all.subList(0, 1);
                frame.setSize(300, 200);
                frame.setVisible(true);
                return pane;
            }
        });
        // A separate layout pass, so the tab bounds read below have been set.
        RunningApp.onEdt(new Callable() { public Object call() { pane.doLayout(); return null; } });
        RunningApp.onEdt(new Callable() {
            public Object call() {
                // The pane added a second, special tab, the action tab. Selecting it puts the
                // selection back on tab 0.
                assertEquals(2, pane.getTabCount());
                assertTrue(pane.isSpecialTab(1));
                pane.setSelectedIndex(1);
                assertEquals("the action tab is never selected", 0, pane.getSelectedIndex());
                assertEquals("<html>Save Tab</html>", pane.getTooltipText());
                running.app.getSession().getConfigurationStore().setProperty("layout", "kept");
                Rectangle tab = pane.getBoundsAt(1);
                // A left press inside the action tab runs Save Tab. Afterwards the follow-up
                // counter must be 1, and the temp file must contain the property set just above.
                pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, tab.x + 2, tab.y + 2, 1, false, MouseEvent.BUTTON1));
                SwingUtilitiesHolder.frameOf(pane).dispose();
                return null;
            }
        });
        assertEquals(1, followUps[0]);
        assertTrue(new String(java.nio.file.Files.readAllBytes(file.toPath())).contains("layout=kept"));
    }

    @Test
    public void readOnlySessionsGetNeitherSaveAsNorShare() throws Exception {
        TabContext context = new TabContext(new JPanel());
        // A normal session gets all ten actions in this order.
        assertEquals("[Save Tab, Save Tab As..., Share Tab..., Export..., Import..., Rename Tab..., Copy Tab, Move Tab..., Print Tab..., Close Tab]",
            texts(TabActionFactory.createTabActions(null, context)).toString());
        System.setProperty("read.only", "true");
        try {
            // With read.only set there are 8 actions. The finally block clears the property so
            // other tests see a normal session.
            assertEquals(8, TabActionFactory.createTabActions(null, context).size());
        } finally {
            System.clearProperty("read.only");
        }
    }

    @Test
    public void typeAheadTakesTheNextSelectableItemOfTheLetterAndWraps() {
        // Items by index: alpha 0, beta 1, Bravo 2, bob 3, and an empty item at 4.
        SelectableComboBox box = new SelectableComboBox(new Object[] { "alpha", "beta", "Bravo", "bob", "" });
        box.setSelectable("Bravo", false);
        JComboBox.KeySelectionManager keys = box.getKeySelectionManager();
        // With alpha selected, 'B' finds beta at 1, ignoring case.
        assertEquals("upper case matches too", 1, keys.selectionForKey('B', box.getModel()));
        box.setSelectedIndex(1);
        // From beta, the next b item is Bravo, which is unselectable, so bob at 3 is chosen.
        assertEquals("skips the unselectable Bravo", 3, keys.selectionForKey('b', box.getModel()));
        box.setSelectedIndex(3);
        // From bob the search passes the empty item, wraps to the front and lands on beta at 1.
        assertEquals("wraps to the front past an empty item", 1, keys.selectionForKey('b', box.getModel()));
        box.setSelectedItem("Bravo");
        // Selecting the unselectable Bravo is refused, and bob at 3 stays selected.
        assertEquals(3, box.getSelectedIndex());
    }

    @Test
    public void phoneBookListsLocationsAndSelectsTheirRows() {
        // Entries split on semicolons and at the first equals sign, so Zug's number is 041=7. The
        // entry without a sign gives no row, and Asia gets a row with an empty number, for three
        // rows.
        PhoneBook book = new PhoneBook("New York=+1 212 555 0100;Asia=;no entry;Zug=041=7");
        assertEquals(3, book.table.getRowCount());
        assertEquals("041=7", book.table.getValueAt(2, 1));
        assertFalse("a location without a number", book.locations.isSelectable("Asia"));
        book.locations.setSelectedItem("Zug");
        // Choosing a location selects its row in the table, here Zug at row 2.
        assertEquals(2, book.table.getSelectedRow());
    }

    static void find(Container c, Class type, List found) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component child = c.getComponent(i);
            if (type.isInstance(child)) found.add(child);
            if (child instanceof Container) find((Container)child, type, found);
        }
    }

    @Test
    public void filterChainNarrowsFieldByFieldAndAddsTheChosenInstrument() {
        // Two AAPL options that differ only in strike, and one IBM stock, so the type box starts
        // with two types.
        FilterManager manager = FilterManager.fromXml("<contracts>"
            + "<contract conid=\"1\" symbol=\"AAPL\" secType=\"OPT\" expiry=\"20270115\" strike=\"180\"/>"
            + "<contract conid=\"2\" symbol=\"AAPL\" secType=\"OPT\" expiry=\"20270115\" strike=\"190\"/>"
            + "<contract conid=\"3\" symbol=\"IBM\" secType=\"STK\"/></contracts>");
        List added = new ArrayList();
        InstrumentFilterPanel panel = new InstrumentFilterPanel(manager, added, true);
        List boxes = new ArrayList(), labels = new ArrayList();
        find(panel, JComboBox.class, boxes);
        // Boxes are taken in the order find meets them: 0 is the type and 3 the strike.
        JComboBox type = (JComboBox)boxes.get(0), strike = (JComboBox)boxes.get(3);
        assertEquals(2, type.getItemCount());
        type.setSelectedItem("OPT");
        // With OPT chosen only AAPL remains, so its box hides. Two strikes are left, and add stays
        // disabled until one is picked.
        assertFalse("the single symbol shows as a label", ((JComboBox)boxes.get(1)).isVisible());
        assertEquals(2, strike.getItemCount());
        assertFalse(panel.addButton.isEnabled());
        strike.setSelectedItem("190");
        assertTrue(panel.addButton.isEnabled());
        panel.addButton.doClick();
        // The added entry is a map of the contract's attributes; strike 190 belongs to conid 2.
        assertEquals("2", ((Map)added.get(0)).get("conid"));
        // Reset empties the strike box, restores both types and disables add again.
        panel.resetButton.doClick();
        assertEquals(0, strike.getItemCount());
        assertEquals(2, type.getItemCount());
        assertFalse(panel.addButton.isEnabled());
    }
}

/**
 * Finds the window that holds a component, so the test can dispose the frame it built around the
 * pane.
 */
class SwingUtilitiesHolder {
    static java.awt.Window frameOf(JComponent c) {
        return javax.swing.SwingUtilities.getWindowAncestor(c);
    }
}
