/*
 * Stores execution reports in three synchronized views that put keeps in step: a map by report
 * key, a map by exec id, and an arrival-ordered list.
 */
package talrenex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Keeps the reports in memory, by key, by exec id and in arrival order. */
public class MemoryReportStorage implements ReportStorage {
    private final Map byKey = Collections.synchronizedMap(new HashMap());
    private final Map byName = Collections.synchronizedMap(new HashMap());
    private final List list = Collections.synchronizedList(new ArrayList());

    /** Starts with the given reports, if any. */
    public MemoryReportStorage(List reports) {
        // A null list gives an empty storage.
        for (int i = 0; reports != null && i < reports.size(); i++) {
            ExecReport r = (ExecReport)reports.get(i);
            put(new ReportKey(r.getReportId(), r.getRevision()), r);
        }
    }

    public Map byKey() { return byKey; }

    public Map byName() { return byName; }

    public synchronized void put(ReportKey key, ExecReport report) {
        Object old = byKey.put(key, report);
        // Putting the same key again drops the earlier report from the list and appends the new
        // one, so a replaced report moves to the end.
        if (old != null) list.remove(old);
        list.add(report);
        byName.put(report.getExecId(), report);
    }

    public List list() { return list; }

    public String toString() {
        return "memory[" + list.size() + "]";
    }
}
