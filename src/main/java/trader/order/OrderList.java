/*
 * Takes a snapshot of the session's orders when constructed, keeping those whose quote has the
 * given contract id; orders added later are not seen.
 */
package trader.order;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jclient.Order;
import jclient.TraderSession;

/** The session's orders on one contract. */
public class OrderList {
    private final List orders = new ArrayList();

    public OrderList(int conid) {
        Order[] all = TraderSession.getInstance().getOrderManager().getOrders();
        for (int i = 0; i < all.length; i++) {
            // An order without a security quote never matches any contract id.
            if (all[i].getSecurityQuote() != null && all[i].getSecurityQuote().getContractId() == conid) orders.add(all[i]);
        }
    }

    public Iterator iterator() {
        return orders.iterator();
    }
}
