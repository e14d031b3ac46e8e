package talrenex;

import java.util.HashMap;
import java.util.Map;

import jclient.MessageHandler;
import jfix.FixMessage;
import jfix.ProductSpec;

/**
 * The positions: those built from the fills by underlying and account, and those the back end
 * reports (35=AP) by exchange and contract; also the position log.
 */
public class PositionTracker implements MessageHandler {
    /** The type of the back end's position reports. */
    public static final String POSITION = "AP";
    private final Map positions = new HashMap();
    private final Map reported = new HashMap();

    /** The position of the underlying in the account; made when absent if create is set. */
    public synchronized PositionData getPosition(String underlying, int account, boolean create) {
        String key = underlying + "/" + account;
        PositionData p = (PositionData)positions.get(key);
        if (p == null && create) positions.put(key, p = new PositionData(new ProductSpec(underlying, "")));
        return p;
    }

    /** The position the back end reported for the contract on the exchange, or null. */
    public synchronized OrderState find(String exchange, int conid) {
        return (OrderState)reported.get(exchange + "/" + conid);
    }

    /** Takes in the back end's positions: one group of fields each, starting at the account (1). */
    public void onMessage(FixMessage message) {
        jfix.FixField[] f = message.getFields();
        FixMessage group = null;
        for (int i = 0; i <= f.length; i++) {
            if (i == f.length || f[i].getTag() == 1) {
                if (group != null) {
                    OrderState p = new OrderState(group);
                    synchronized (this) {
                        reported.put(p.getExchange() + "/" + p.getConid(), p);
                    }
                }
                if (i == f.length) break;
                group = new FixMessage(message.getType());
            }
            if (group != null) group.add(f[i].getTag(), f[i].getString());
        }
    }

    public void updateQuantity(ExecReport report, double before, double after) {
        jutils.ComboUtils.info("Position " + report.getUnderlying() + " quantity " + before + " -> " + after);
    }

    public void updatePnl(ExecReport report, double before, double after) {
        jutils.ComboUtils.info("Position " + report.getUnderlying() + " value " + before + " -> " + after);
    }

    /** A new day starts from the back end's positions. */
    public synchronized void onOvernight() {
        positions.clear();
    }
}
