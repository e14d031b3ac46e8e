package feature.spread;

import elrelin.Contract;
import elrelin.SecDef;
import jclient.MessageHandler;
import jclient.RequestContext;
import jclient.SecurityQuote;
import jclient.TraderSession;
import jfix.ConidExchangePair;
import jfix.FixMessage;
import trader.common.data.EcLookupAcceptor;

/**
 * Asks the back end to define a spread of legs on an exchange (35=c, 167=BAG, 555 legs, each 602
 * conid and 623 ratio); the single contract of the answer (35=d, same 320) becomes the spread's
 * quote, kept in the combo cache under its first two legs.
 */
public class SpreadRequest implements MessageHandler {
    private final TraderSession session;
    private final EcLookupAcceptor acceptor;
    private final String exchange;
    private final int[] conids;
    private final int[] ratios;
    private final String id;

    public SpreadRequest(TraderSession session, EcLookupAcceptor acceptor, String exchange, int[] conids, int[] ratios, RequestContext context) {
        this.session = session;
        this.acceptor = acceptor;
        this.exchange = exchange;
        this.conids = conids;
        this.ratios = ratios;
        this.id = context.nextId();
    }

    /** A spread bought in the stock and sold in the future. */
    public static void submit(TraderSession session, EcLookupAcceptor acceptor, String exchange, Contract stock, Contract future, RequestContext context) {
        new SpreadRequest(session, acceptor, exchange, new int[] {stock.conid, future.conid}, new int[] {1, -1}, context).send();
    }

    public void send() {
        FixMessage m = new FixMessage("c").add(320, id).add(167, "BAG").add(207, exchange).add(555, new Integer(conids.length));
        for (int i = 0; i < conids.length; i++) m.add(602, new Integer(conids[i])).add(623, new Integer(ratios[i]));
        session.addHandler("d", this);
        if (!session.send(m)) {
            session.removeHandler("d", this);
            acceptor.onFailure("no connection");
        }
    }

    public void onMessage(FixMessage message) {
        if (!id.equals(message.getField(320))) return;
        session.removeHandler("d", this);
        SecDef def = SecDef.parse(message.getRawData());
        if (def.getContracts().size() != 1) {
            acceptor.onFailure("no single spread defined for " + id);
            return;
        }
        SecurityQuote quote = session.contractFactory.create((Contract)def.getContracts().get(0));
        if (conids.length == 2) {
            session.getComboCache().put(new ConidExchangePair(conids[0], exchange), new ConidExchangePair(conids[1], exchange), exchange, quote);
        }
        acceptor.onQuote(quote);
    }
}
