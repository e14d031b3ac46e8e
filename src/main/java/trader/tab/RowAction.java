package trader.tab;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTable;

import jutils.ComboUtils;

/** An action on the selected row of a tab's table. */
public class RowAction extends AbstractAction {
    static final int COPY = 0, DETAILS = 1, FEATURE = 2;

    final TableTab tab;
    private final int kind;
    /** The row the menu was opened for, as this action gives it (a refresh clears the selection). */
    private String text;

    RowAction(TableTab tab, String name, int kind) {
        super(name);
        this.tab = tab;
        this.kind = kind;
    }

    /** The row as "column: value" lines, or its values separated by tabs. */
    private String describe(boolean lines) {
        JTable t = tab.getController();
        int row = t.getSelectedRow();
        StringBuffer sb = new StringBuffer();
        for (int c = 0; c < t.getColumnCount(); c++) {
            if (lines) sb.append(t.getColumnName(c)).append(": ").append(t.getValueAt(row, c)).append('\n');
            else sb.append(c > 0 ? "\t" : "").append(t.getValueAt(row, c));
        }
        return sb.toString();
    }

    /** The main window's menu item of this action's name, or null. */
    private JMenuItem feature() {
        JMenuBar bar = tab.getMainWindow() == null ? null : tab.getMainWindow().getJMenuBar();
        for (int m = 0; bar != null && m < bar.getMenuCount(); m++) {
            JMenu menu = bar.getMenu(m);
            for (int i = 0; i < menu.getItemCount(); i++) {
                if (menu.getItem(i) != null && getValue(NAME).equals(menu.getItem(i).getText())) return menu.getItem(i);
            }
        }
        return null;
    }

    void update() {
        boolean selected = tab.getController().getSelectedRow() >= 0;
        text = selected && kind != FEATURE ? describe(kind == DETAILS) : null;
        setEnabled(selected && (kind != FEATURE || feature() != null));
    }

    public void actionPerformed(ActionEvent e) {
        if (kind == COPY) Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
        else if (kind == DETAILS) ComboUtils.showMessage(tab.getController(), text);
        else feature().doClick();
    }
}
