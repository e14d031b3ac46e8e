/*
 * Keeps its own copy of the given tickets, sorted by ascending price, so that callers read price
 * levels by index.
 */
package talrenex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** An order book's tickets by price, lowest first. */
public class PriceLadder {
    private final List levels;

    PriceLadder(List tickets) {
        levels = new ArrayList(tickets);
        // Collections.sort is stable, so tickets with equal prices stay in their given order.
        Collections.sort(levels, new Comparator() {
            public int compare(Object a, Object b) {
                return Double.compare(((Ticket)a).getPrice(), ((Ticket)b).getPrice());
            }
        });
    }

    public int size() { return levels.size(); }

    public Ticket getLevel(int i) { return (Ticket)levels.get(i); }
}
