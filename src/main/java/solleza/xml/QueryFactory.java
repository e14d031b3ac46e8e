package solleza.xml;

import java.util.Date;
import java.util.Vector;

import jsetting.chart.TwsChartSettings;
import jsetting.chart.TwsGraphSettings;

/** Builds the history queries of a graph, in the query protocol version given. */
public class QueryFactory {
    private static final long DAY = 86400000L;
    private final int version;

    public QueryFactory(int version) {
        this.version = version;
    }

    /** The request the queries of a graph are built from; it is named and numbered by the caller. */
    public Query createRequest(TwsGraphSettings graph, String name, int id) {
        return new Query(name + "#" + id, version, Integer.parseInt(graph.getConid()), null, graph.getBarSeconds(), 0, 0, false);
    }

    /**
     * The queries for the graph from from (or, when null, the graph's range before till) to till,
     * widened by the pads (ms); one query per day when splitByDay is set. keepUpToDate asks the back
     * end to go on sending the latest bar.
     */
    public Vector buildQueries(Query request, TwsGraphSettings graph, TwsChartSettings chart, Date from, Date till,
            boolean splitByDay, long startPad, long endPad, QueryKind kind, boolean keepUpToDate) {
        long end = (till == null ? System.currentTimeMillis() : till.getTime()) + endPad;
        long start = (from == null ? end - graph.getRange().getMillis() : from.getTime()) - startPad;
        Vector queries = new Vector();
        int conid = Integer.parseInt(graph.getConid());
        long step = splitByDay ? DAY : end - start;
        for (long t = start; t < end || queries.isEmpty(); t += Math.max(step, 1)) {
            queries.add(new Query(request.getId() + "." + queries.size(), version, conid, kind, graph.getBarSeconds(), t,
                    Math.min(t + step, end), keepUpToDate));
        }
        return queries;
    }
}
