package talrenex;

import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import feature.configure.data_holders.avgprice.AveragePriceFormater;
import jclient.TraderSession;
import trader.configuration.data.AccountFilter;

/**
 * The tickets of the reports a report manager publishes, one per order, for the filter's account.
 * Reports arrive on the manager's thread and are shown on the event thread. In blotter mode each
 * ticket is one row; otherwise each fill is.
 */
public class TicketTableModel extends AbstractTableModel implements ReportListener, Runnable, Comparator {
    static final String[] COLUMNS = { "Time", "Action", "Quantity", "Symbol", "Price", "Status" };

    private final ExecReportMgr store;
    private final AccountFilter accountFilter;
    private final boolean showCancelled;
    private final MouseListener listener;
    private final AveragePriceFormater.TYPE priceType;
    private final List reports = new ArrayList();
    private final List rows = new ArrayList();
    private boolean blotterMode;
    private int groupLevel;
    private ExecSortKey[] sortKeys = { ExecSortKey.NULL };

    public TicketTableModel(TraderSession session, ExecReportMgr store, AccountFilter accountFilter, boolean showCancelled,
            MouseListener listener, boolean unused, AveragePriceFormater.TYPE priceType) {
        this.store = store;
        this.accountFilter = accountFilter;
        this.showCancelled = showCancelled;
        this.listener = listener;
        this.priceType = priceType;
    }

    /** The mouse listener the ticket table installs. */
    MouseListener getListener() { return listener; }

    public void setBlotterMode(boolean on) { blotterMode = on; }

    /** Above 0, rows group by symbol before the sort keys apply. */
    public void setGroupLevel(int level) { groupLevel = level; }

    public void setSortKeys(ExecSortKey k1, ExecSortKey k2, ExecSortKey k3) { sortKeys = new ExecSortKey[] { k1, k2, k3 }; }

    public synchronized void clear() { reports.clear(); }

    public synchronized void onReport(ExecReport report, boolean refresh) {
        if (!reports.contains(report)) reports.add(report);
        if (!refresh) SwingUtilities.invokeLater(this);
    }

    public void endRefresh() { SwingUtilities.invokeLater(this); }

    /** On the event thread: shows the reports so far. */
    public void run() {
        rebuild();
        fireTableDataChanged();
    }

    /** Groups the reports into tickets, one per order, and keeps those the filters accept. */
    public synchronized void rebuild() {
        Map byOrder = new LinkedHashMap();
        for (Iterator it = reports.iterator(); it.hasNext();) {
            ExecReport r = (ExecReport)it.next();
            if (!accountFilter.accepts(r.getAccount())) continue;
            Ticket t = (Ticket)byOrder.get(r.getId());
            if (t == null) byOrder.put(r.getId(), new Ticket(r));
            else t.add(r);
        }
        rows.clear();
        for (Iterator it = byOrder.values().iterator(); it.hasNext();) {
            Ticket t = (Ticket)it.next();
            if (!showCancelled && t.isCancelled() && t.getQuantity() == 0) continue;
            if (blotterMode) rows.add(t);
            else for (int i = 0; i < t.getReports().size(); i++) rows.add(new Ticket((ExecReport)t.getReports().get(i)));
        }
        Collections.sort(rows, this);
    }

    public int compare(Object a, Object b) {
        Ticket x = (Ticket)a, y = (Ticket)b;
        int c = groupLevel > 0 ? x.getOrder().field(55).compareTo(y.getOrder().field(55)) : 0;
        for (int i = 0; c == 0 && i < sortKeys.length; i++) c = sortKeys[i].compare(x, y);
        return c;
    }

    /** Shows the rows again, for a changed account filter. */
    public void repaintRows() {
        run();
    }

    public void dispose() {
        store.removeNotifier(this);
    }

    public synchronized Ticket getTicket(int row) { return (Ticket)rows.get(row); }

    public synchronized int getRowCount() { return rows.size(); }

    public int getColumnCount() { return COLUMNS.length; }

    public String getColumnName(int column) { return COLUMNS[column]; }

    public synchronized Object getValueAt(int row, int column) {
        Ticket t = (Ticket)rows.get(row);
        switch (column) {
        case 0: return t.getTime();
        case 1: return jfix.Sides.toLabel(t.getOrder().getSide());
        case 2: return OrderState.fmt(t.getQuantity());
        case 3: return t.getUnderlying();
        case 4: return AveragePriceFormater.format(t.getPrice(), priceType);
        default: return t.getOrder().getStatus().toString();
        }
    }
}
