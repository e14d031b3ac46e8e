package jsetting.chart;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A chart's graphs (the first is the main one), its overlays and how it asks for data. */
public class TwsChartSettings {
    private final Map graphs = new LinkedHashMap();
    private final List overlays = new ArrayList();
    private boolean keepUpToDate = true;
    private boolean snapshot;
    private boolean tradingHoursOnly;

    public void addGraph(GraphKey key, TwsGraphSettings graph) {
        graphs.put(key, graph);
    }

    public boolean isEmpty() {
        return graphs.isEmpty();
    }

    public Iterator graphKeys() {
        return graphs.keySet().iterator();
    }

    public TwsGraphSettings getGraph(GraphKey key) {
        return (TwsGraphSettings) graphs.get(key);
    }

    /** The first graph, or null */
    public TwsGraphSettings getMainGraph() {
        return graphs.isEmpty() ? null : (TwsGraphSettings) graphs.values().iterator().next();
    }

    /** The conids of the graphs */
    public List getContracts() {
        List list = new ArrayList();
        for (Iterator it = graphs.values().iterator(); it.hasNext();) list.add(((TwsGraphSettings) it.next()).getConid());
        return list;
    }

    /** The names of the indicators drawn over the graphs */
    public List getOverlays() {
        return overlays;
    }

    /** The symbols of the graphs, joined by '/' */
    public String getSymbolKey() {
        StringBuffer key = new StringBuffer();
        for (Iterator it = graphs.values().iterator(); it.hasNext();) {
            if (key.length() > 0) key.append('/');
            key.append(((TwsGraphSettings) it.next()).getSymbol());
        }
        return key.toString();
    }

    public boolean isKeepUpToDate() {
        return keepUpToDate;
    }

    public void setKeepUpToDate(boolean keepUpToDate) {
        this.keepUpToDate = keepUpToDate;
    }

    public void setSnapshot(boolean snapshot) {
        this.snapshot = snapshot;
    }

    /** Only the bars inside the trading hours are shown */
    public boolean isTradingHoursOnly() {
        return tradingHoursOnly;
    }

    public void setTradingHoursOnly(boolean tradingHoursOnly) {
        this.tradingHoursOnly = tradingHoursOnly;
    }

    /** Only the regular (liquid) hours count as trading hours */
    public boolean isRegularHoursOnly() {
        return regularHoursOnly;
    }

    /** The period the chart shows: its main graph's */
    public solleza.settings.TimePeriod getChartPeriod() {
        return getMainGraph().getRange();
    }

    /** How the chart's data is asked for: its main graph's settings */
    public TwsGraphSettings getDataSettings() {
        return getMainGraph();
    }

    /** The quote of the graph's contract with that conid */
    public jclient.SecurityQuote getQuote(String conid) {
        for (Iterator it = graphs.values().iterator(); it.hasNext();) {
            TwsGraphSettings g = (TwsGraphSettings) it.next();
            if (g.getConid().equals(conid)) return jclient.TraderSession.getInstance().getQuoteManager().getQuote(Integer.parseInt(conid), g.getSymbol(), "SMART");
        }
        return null;
    }

    /** The saved zoom state of the time domain: zoom levels (SavedRange), their count and base range, and domain extensions */
    private final List zoomRanges = new ArrayList();
    private int zoomCount, domainExtensionCount;
    private double zoomRangeStart, zoomRangeEnd;
    private boolean regularHoursOnly;

    public List getZoomRanges() {
        return zoomRanges;
    }

    public int getZoomCount() {
        return zoomCount;
    }

    public int getDomainExtensionCount() {
        return domainExtensionCount;
    }

    public double getZoomRangeStart() {
        return zoomRangeStart;
    }

    public double getZoomRangeEnd() {
        return zoomRangeEnd;
    }
}
