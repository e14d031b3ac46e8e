package jibtypes;

import jfix.LegAction;

/** The market an order type list is worked out for: contract, exchange, bid and ask. */
public class PriceParams {
    public static final PriceParams EMPTY = new PriceParams(0, null, null, LegAction.NONE, null);

    public final int conid;
    public final String exchange;
    public final String bid;
    public final LegAction secType;
    public final String ask;

    public PriceParams(int conid, String exchange, String bid, LegAction secType, String ask) {
        this.conid = conid;
        this.exchange = exchange;
        this.bid = bid;
        this.secType = secType;
        this.ask = ask;
    }
}
