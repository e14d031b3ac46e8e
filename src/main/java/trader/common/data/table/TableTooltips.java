package trader.common.data.table;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

/** The tool tips of table cells: the full text of a cell too narrow to show it. */
public class TableTooltips {
    public static String getToolTip(JTable table, MouseEvent e) {
        int row = table.rowAtPoint(e.getPoint()), col = table.columnAtPoint(e.getPoint());
        if (row < 0 || col < 0) return null;
        Object value = table.getValueAt(row, col);
        Component c = table.prepareRenderer(table.getCellRenderer(row, col), row, col);
        return value != null && c.getPreferredSize().width > table.getCellRect(row, col, false).width ? value.toString() : null;
    }
}
