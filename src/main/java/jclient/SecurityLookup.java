package jclient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elrelin.Contract;
import elrelin.ContractDetailsList;
import elrelin.SecDef;
import jfix.FixField;
import jfix.FixMessage;
import jfix.PendingOrder;

/**
 * Security lookups and contract details from the back end: a security definition request (35=c,
 * id 320) by conid or by symbol, type, expiry, strike, right and exchange; the answer (35=d) lists
 * the contracts (read as a security definition), each with its bid 132 and ask 133.
 */
public class SecurityLookup implements MessageHandler {
  /** Told of the contracts found and their quote details, in the same order. */
  public interface Callback {
    void onAnswer(ContractDetailsList contracts, List details);
  }

  private final TraderSession session;
  private final Map pending = new HashMap();
  private int lastId;

  SecurityLookup(TraderSession session) {
    this.session = session;
    session.addHandler("d", this);
  }

  public void lookup(PendingOrder order, Callback callback) {
    request(order.toContract(), callback);
  }

  public void request(Contract c, Callback callback) {
    String id = "RO" + (++lastId);
    FixMessage m = new FixMessage("c").add(320, id);
    if (c.conid != 0) {
      m.add(6008, new Integer(c.conid));
    } else {
      m.add(55, c.symbol);
      if (c.secType != null) m.add(167, c.secType);
      if (c.exchange != null && c.exchange.length() > 0) m.add(207, c.exchange);
      if (c.expiry != null && c.expiry.length() > 0) m.add(541, c.expiry);
      if (c.strike != 0) m.add(202, new Double(c.strike)).add(201, c.right == 'P' ? "0" : "1");
    }
    pending.put(id, callback);
    if (!session.send(m)) {
      pending.remove(id);
      callback.onAnswer(new ContractDetailsList(), new ArrayList());
    }
  }

  public void onMessage(FixMessage m) {
    Callback callback = (Callback) pending.remove(m.getField(320));
    if (callback == null) return;
    List details = new ArrayList();
    FixField[] f = m.getFields();
    String bid = null;
    for (int i = 0; i < f.length; i++) {
      if (f[i].getTag() == 132) bid = f[i].getString();
      if (f[i].getTag() == 133) details.add(new QuoteDetails(bid, f[i].getString()));
    }
    callback.onAnswer(SecDef.parse(m.getRawData()).getContracts(), details);
  }
}
