/*
 * Tests ProfilableTable's cell-by-cell keyboard moves, Enter as a click, finishing edits and saved
 * column profiles on a two-row, three-column table that is rebuilt before each test. Column b
 * holds Cell objects whose shouldCancelEdit answer decides whether an edit there is dropped or
 * kept. key feeds a stroke through processKeyBinding as if the table had focus, and at reports the
 * selection as row,column.
 */
package trader.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

import org.junit.Before;
import org.junit.Test;

import jclient.EditableCell;
import jclient.TraderSession;
import jtable.basic.TableContext;
import trader.common.hotkey.HotkeyHandler;

public class TablesTest {
    TableContext data;
    ProfilableTable table;

    static class Cell implements EditableCell {
        boolean cancel;
        Cell(boolean cancel) { this.cancel = cancel; }
        public boolean shouldCancelEdit() { return cancel; }
    }

    @Before
    public void setUp() {
        // Creates a TraderSession only when none exists, so later setUp calls reuse the first one.
        if (TraderSession.getInstance() == null) new TraderSession();
        data = new TableContext(new String[] { "a", "b", "c" });
        data.addRow(new Object[] { "a0", new Cell(true), "c0" });
        data.addRow(new Object[] { "a1", new Cell(false), "c1" });
        // Columns 0 and 1 are passed as an int array. The profile test shows these keep their
        // saved order while column 2 does not.
        table = new ProfilableTable(data, null, null, "test", new int[] { 0, 1 });
    }

    boolean key(int code, int modifiers) {
        KeyStroke stroke = KeyStroke.getKeyStroke(code, modifiers);
        KeyEvent e = new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED);
        // Returns whether any binding consumed the stroke.
        return table.processKeyBinding(stroke, e, JComponent.WHEN_FOCUSED, true);
    }

    String at() {
        // The column comes from the column selection model's lead index, because Tab and the
        // arrows move between cells, not just rows.
        return table.getSelectedRow() + "," + table.getColumnModel().getSelectionModel().getLeadSelectionIndex();
    }

    @Test
    public void tabAndArrowsMoveBetweenCellsWrappingRows() {
        table.changeSelection(0, 1, false, false);
        // From 0,1 Tab goes to 0,2, and the next Tab wraps to the first cell of row 1. Shift+Tab
        // wraps back to 0,2.
        key(KeyEvent.VK_TAB, 0);
        assertEquals("0,2", at());
        key(KeyEvent.VK_TAB, 0);
        assertEquals("1,0", at());
        key(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK);
        assertEquals("0,2", at());
        key(KeyEvent.VK_LEFT, 0);
        assertEquals("0,1", at());
        // Passes unless Ctrl+Tab was both consumed and moved to 0,0. The next line confirms the
        // selection stayed at 0,1.
        assertFalse("Ctrl+Tab does not move back", key(KeyEvent.VK_TAB, InputEvent.CTRL_DOWN_MASK) && at().equals("0,0"));
        assertEquals("0,1", at());
    }

    @Test
    public void enterPressesTheSelectedCellAndFiresTheHotkeyOnTheClick() {
        final List clicks = new ArrayList();
        table.setHotkeyHandler(new HotkeyHandler() {
            public boolean handleKey(KeyEvent e) { return false; }
            public void onMouseClicked(MouseEvent e) { clicks.add(table.rowAtPoint(e.getPoint()) + "," + table.columnAtPoint(e.getPoint())); }
        });
        // Packing the table into a frame gives it a size, so the click's point maps back to row 1,
        // column 2 in the handler.
        JFrame frame = new JFrame();
        frame.getContentPane().add(table);
        frame.pack();
        table.changeSelection(1, 2, false, false);
        key(KeyEvent.VK_ENTER, 0);
        assertEquals("[1,2]", clicks.toString());
        frame.dispose();
    }

    @Test
    public void finishingAnEditKeepsOrCancelsItAsTheCellSays() {
        // Row 0's cell asks to cancel, so the typed x is dropped and the Cell object stays. Row
        // 1's cell does not, so y replaces it in the model.
        table.editCellAt(0, 1);
        ((javax.swing.text.JTextComponent)table.getEditorComponent()).setText("x");
        table.finishEditing();
        assertFalse(table.isEditing());
        assertEquals("cancelled", Cell.class, data.getCellData(0, 1).getClass());
        table.editCellAt(1, 1);
        ((javax.swing.text.JTextComponent)table.getEditorComponent()).setText("y");
        table.finishEditing();
        assertEquals("y", data.getCellData(1, 1));
    }

    @Test
    public void theProfileKeepsTheOrderOfTheOrderableColumns() {
        // After the moves the view order is 2,1,0. The restored table keeps 1 before 0, the saved
        // order of orderable columns 0 and 1, but puts column 2 back at the end.
        table.moveColumn(0, 1);
        table.moveColumn(2, 0);
        table.saveProfile();
        ProfilableTable other = new ProfilableTable(data, null, null, "test", new int[] { 0, 1 });
        other.restoreProfile();
        assertEquals("[1, 0, 2]", "[" + other.convertColumnIndexToModel(0) + ", " + other.convertColumnIndexToModel(1) + ", " + other.convertColumnIndexToModel(2) + "]");
        assertNull("text that fits needs no tip", other.getToolTipText(new MouseEvent(other, MouseEvent.MOUSE_MOVED, 0, 0, 500, 500, 0, false)));
    }
}
