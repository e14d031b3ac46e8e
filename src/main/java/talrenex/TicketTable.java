/*
 * Shows a TicketTableModel in a table that allows a single selected row. When the selection
 * settles, it reads tag 11 of that ticket's latest report and passes the number to each registered
 * listener. It also installs the model's mouse listener; dispose removes that listener, its own
 * selection hook and the registered listeners.
 */
package talrenex;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** Shows a ticket model; selection listeners hear the selected ticket's order id. */
public class TicketTable extends JTable implements ListSelectionListener {
    private final TicketTableModel tickets;
    private final List selectionListeners = new ArrayList();

    public TicketTable(TicketTableModel model) {
        super(model);
        tickets = model;
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        getSelectionModel().addListSelectionListener(this);
        addMouseListener(model.getListener());
    }

    public void addSelectionListener(TicketSelectionListener l) {
        selectionListeners.add(l);
    }

    /** Column widths, as columnWidths gives them; null keeps the present ones. */
    public void applySettings(Object settings) {
        // Anything but an int array, null included, leaves the widths unchanged, and entries
        // beyond the column count are ignored.
        if (!(settings instanceof int[])) return;
        int[] widths = (int[])settings;
        for (int i = 0; i < widths.length && i < getColumnCount(); i++) getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
    }

    public int[] columnWidths() {
        int[] widths = new int[getColumnCount()];
        for (int i = 0; i < widths.length; i++) widths[i] = getColumnModel().getColumn(i).getWidth();
        return widths;
    }

    public void valueChanged(ListSelectionEvent e) {
        // Skips the intermediate events of a drag, so listeners hear only the settled selection.
        if (e.getValueIsAdjusting()) return;
        int row = getSelectedRow();
        // With no selected row, the id is Integer.MAX_VALUE; the same value is passed as the
        // default for tag 11.
        int id = row < 0 ? Integer.MAX_VALUE : tickets.getTicket(row).getOrder().getMessage().getInt(11, Integer.MAX_VALUE);
        for (int i = 0; i < selectionListeners.size(); i++) ((TicketSelectionListener)selectionListeners.get(i)).onSelect(id);
    }

    public void dispose() {
        getSelectionModel().removeListSelectionListener(this);
        removeMouseListener(tickets.getListener());
        selectionListeners.clear();
    }
}
