package talrenex;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** The trades of one day, by exec id, with the symbol each belongs to. */
public class ReportSet {
    private static final Map SETS = new HashMap();
    final String dayKey;
    final String date;
    private final Map trades = new LinkedHashMap();
    private final Map symbols = new HashMap();

    ReportSet(String dayKey, String date) {
        this.dayKey = dayKey;
        this.date = date;
    }

    /** The set of that day and date; a new one when there is none, kept for later calls if keep is set. */
    public static synchronized ReportSet create(String dayKey, String date, boolean keep) {
        ReportSet set = (ReportSet)SETS.get(dayKey);
        if (set != null && set.date.equals(date)) return set;
        set = new ReportSet(dayKey, date);
        if (keep) SETS.put(dayKey, set);
        return set;
    }

    /** Forgets every day's trades. */
    public static synchronized void onOvernight() {
        SETS.clear();
    }

    public synchronized void add(ExecReport report, String symbolKey) {
        trades.put(report.getExecId(), report);
        symbols.put(report.getExecId(), symbolKey);
    }

    public synchronized ExecReport getTrade(String execId) {
        return (ExecReport)trades.get(execId);
    }

    public synchronized void clear() {
        trades.clear();
        symbols.clear();
    }

    /** Keeps the day's trades in the trade cache. */
    public synchronized void save() {
        jaccount.trades.TradeCache.put(dayKey, new java.util.ArrayList(trades.values()));
    }
}
