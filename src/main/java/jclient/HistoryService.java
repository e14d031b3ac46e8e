package jclient;

import jutils.TradeRecord;
import talrenex.history.HistoricalInterval;

/** Serves history queries; it matches trades against the days asked for. */
public class HistoryService {
    public HistoryService getIntervalMatcher() {
        return this;
    }

    /** True when the trade was made on the interval's day. */
    public boolean matches(HistoricalInterval interval, TradeRecord record) {
        return interval.getDate().equals(record.getTradeDay());
    }
}
