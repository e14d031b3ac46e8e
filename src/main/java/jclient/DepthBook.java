package jclient;

import java.util.ArrayList;
import java.util.List;

import jbook.Level;
import jfix.FixField;
import jfix.FixMessage;

/**
 * The book of price levels the back end streams for a security while listeners want it: request
 * 35=U5 (263=1 subscribe, 263=2 cancel, conid 6008); each answer 35=U6 carries the whole book, 268
 * entries of 269 side (0 bid, 1 ask), 270 price, 271 size and 275 market maker, best first.
 */
public class DepthBook implements MessageHandler {
    static final String REQUEST = "U5";
    static final String BOOK = "U6";

    private final SecurityQuote quote;
    private final List listeners = new ArrayList();
    private MarketData data = new MarketData(new Level[0], new Level[0], false);
    private Object state = MarketData.CLEARED;

    DepthBook(SecurityQuote quote) {
        this.quote = quote;
    }

    /** Listeners hear each new book (DepthType null: every kind); the first one subscribes. */
    public void addDepthListener(DepthListener listener, DepthType type) {
        listeners.add(listener);
        TraderSession session = TraderSession.getInstance();
        if (listeners.size() == 1 && session != null) {
            session.addHandler(BOOK, this);
            subscribe(session);
        }
    }

    /** Asks the back end for the book (again after a reconnect). */
    void subscribe(TraderSession session) {
        session.send(new FixMessage(REQUEST).add(263, "1").add(6008, new Integer(quote.getContractId())));
    }

    /** The last one out cancels the subscription and clears the book. */
    public void removeDepthListener(DepthListener listener) {
        TraderSession session = TraderSession.getInstance();
        if (!listeners.remove(listener) || !listeners.isEmpty() || session == null) return;
        session.removeHandler(BOOK, this);
        session.send(new FixMessage(REQUEST).add(263, "2").add(6008, new Integer(quote.getContractId())));
        data = new MarketData(new Level[0], new Level[0], false);
        state = MarketData.CLEARED;
    }

    public MarketData getMarketData() {
        return data;
    }

    /** MarketData.CLEARED until a book with levels came. */
    public Object getState() {
        return state;
    }

    public void onMessage(FixMessage message) {
        if (message.getInt(6008, 0) != quote.getContractId()) return;
        List bids = new ArrayList();
        List asks = new ArrayList();
        FixField[] f = message.getFields();
        for (int i = 0; i + 3 < f.length; i++) {
            if (f[i].getTag() != 269) continue;
            Level level = new Level(f[i + 3].getString(), f[i + 1].getPrice(), f[i + 2].getInt());
            (f[i].getChar() == '0' ? bids : asks).add(level);
        }
        data = new MarketData((Level[]) bids.toArray(new Level[bids.size()]), (Level[]) asks.toArray(new Level[asks.size()]), false);
        state = bids.isEmpty() && asks.isEmpty() ? MarketData.CLEARED : BOOK;
        Object[] copy = listeners.toArray();
        for (int i = 0; i < copy.length; i++) ((DepthListener) copy[i]).onUpdate(new StatusMessage(quote));
    }
}
