/*
 * Holds the tickets of one contract, taken from the manager's report list by matching contract id.
 * reload runs at construction when load is set, and it can run again later. All ticket reads and
 * the rebuild lock the book.
 */
package talrenex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jclient.TraderSession;

/** The tickets of one contract's trades, one per order, from the manager's reports. */
public class OrderBook {
    private final ExecReportMgr manager;
    private final TicketInfo info;
    private final List tickets = new ArrayList();

    public OrderBook(TraderSession session, ExecReportMgr manager, int bookMode, boolean load, TicketInfo info, boolean live) {
        this.manager = manager;
        this.info = info;
        if (load) reload();
    }

    /** Rebuilds the tickets from the stored reports of the contract. */
    public synchronized void reload() {
        // A linked map keeps the tickets in the order their first report appears; the first report
        // of an id makes the ticket, and later reports are added to it.
        Map byOrder = new LinkedHashMap();
        for (Iterator it = manager.getReportList().iterator(); it.hasNext();) {
            ExecReport r = (ExecReport)it.next();
            if (!info.contractId.equals(r.getContractId())) continue;
            Ticket t = (Ticket)byOrder.get(r.getId());
            if (t == null) byOrder.put(r.getId(), new Ticket(r));
            else t.add(r);
        }
        tickets.clear();
        tickets.addAll(byOrder.values());
    }

    public synchronized int getRowCount() { return tickets.size(); }

    public synchronized Ticket getTicket(int row) { return (Ticket)tickets.get(row); }

    public synchronized PriceLadder getPriceLadder() { return new PriceLadder(tickets); }

    public synchronized void dispose() { tickets.clear(); }
}
