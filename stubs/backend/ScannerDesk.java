// Part of the back-end stand-in (the broker's back end cannot be had): the market scanner. It
// answers the parameters request (10002) with a parameter set built from its instrument table (and
// EFPs: its US stocks against its future), a subscription (10003) with result rows ranked from its
// own quotes by the scan type and limited by the locations, the price filter and m_maxItems (then
// again every two seconds), and suspend (10006), resume (10007: also on the connection that asks)
// and cancel (10004). The XML travels in tag 96.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jfix.FixMessage;

public class ScannerDesk implements BackEnd.Handler, Runnable {
    private static final String[][] SCAN_TYPES = {
        {"MOST_ACTIVE", "Most Active", "STK,OPT,FUT", ""},
        {"TOP_PERC_GAIN", "Top % Gainers", "STK,FUT", ""},
        {"HIGH_OPT_IMP_VOLAT", "Highest Implied Volatility", "OPT", "VOL"},
        {"MKT_STATS", "Market statistics", "STK", ""},
    };
    /** The program's own "Relevant EFPs" scan: each US stock against the future, by the future's price in shares. */
    private static final String[] EFP_TYPE = {"PORTFOLIO_ENHANCER", "Relevant EFPs", "EFP", ""};
    private static final int ES = 495512551;

    private final QuoteFeed quotes;
    private final Map volumes = new HashMap();
    private final Random random = new Random(11);
    /** The live subscriptions: id -> {link, request text, suspended flag}. */
    private final Map subscriptions = new HashMap();

    ScannerDesk(QuoteFeed quotes) {
        this.quotes = quotes;
        Thread t = new Thread(this, "ScannerDesk");
        t.setDaemon(true);
        t.start();
    }

    public void handle(ClientLink link, FixMessage message) {
        String type = message.getType();
        if ("10002".equals(type)) {
            link.send(new FixMessage("10002").add(96, parameters()));
            return;
        }
        String xml = message.getField(96);
        String id = field(xml, "m_id");
        synchronized (this) {
            if ("10003".equals(type)) subscriptions.put(id, new Object[] {link, xml, Boolean.FALSE});
            else if ("10004".equals(type)) subscriptions.remove(id);
            else if (subscriptions.containsKey(id)) {
                Object[] sub = (Object[])subscriptions.get(id);
                sub[2] = Boolean.valueOf("10006".equals(type));
                if ("10007".equals(type)) sub[0] = link;
            }
        }
        if ("10003".equals(type) || "10007".equals(type)) answer(id);
    }

    public void run() {
        while (true) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                return;
            }
            Object[] ids;
            synchronized (this) {
                for (int i = 0; i < Instrument.TABLE.size(); i++) {
                    Object in = Instrument.TABLE.get(i);
                    volumes.put(in, new Integer(volume(in) + random.nextInt(500)));
                }
                ids = subscriptions.keySet().toArray();
            }
            for (int i = 0; i < ids.length; i++) answer((String)ids[i]);
        }
    }

    private synchronized int volume(Object in) {
        Integer v = (Integer)volumes.get(in);
        return v == null ? 0 : v.intValue();
    }

    /** Sends the rows of a live subscription that is not suspended; drops it once the client has gone or it was answered with an error. */
    private void answer(String id) {
        Object[] sub;
        synchronized (this) {
            sub = (Object[])subscriptions.get(id);
        }
        if (sub == null || sub[2] == Boolean.TRUE) return;
        String xml = results(id, (String)sub[1]);
        if (!((ClientLink)sub[0]).send(new FixMessage("10003").add(96, xml)) || xml.indexOf("<m_errorText>") >= 0) {
            synchronized (this) {
                subscriptions.remove(id);
            }
        }
    }

    private String results(String id, String request) {
        StringBuffer sb = new StringBuffer("<ScanResponse><m_id>").append(id).append("</m_id>");
        final String code = field(request, "m_scanCode");
        String[] type = EFP_TYPE[0].equals(code) ? EFP_TYPE : null;
        for (int i = 0; i < SCAN_TYPES.length; i++) if (SCAN_TYPES[i][0].equals(code)) type = SCAN_TYPES[i];
        if (type == null) return sb.append("<m_errorText>Unknown_scan_code</m_errorText></ScanResponse>").toString();
        Instrument future = Instrument.find(ES);
        String secType = field(request, "m_instrument");
        String locations = "," + field(request, "m_locations").replace(';', ',') + ",";
        double above = number(request, "priceAbove", -Double.MAX_VALUE);
        double below = number(request, "priceBelow", Double.MAX_VALUE);
        List rows = new ArrayList();
        for (int i = 0; i < Instrument.TABLE.size(); i++) {
            Instrument in = (Instrument)Instrument.TABLE.get(i);
            double price = quotes.price(in);
            String kind = type == EFP_TYPE && "STK".equals(in.secType) && "US".equals(region(in)) ? "EFP" : in.secType;
            if (kind.equals(secType) && type[2].indexOf(kind) >= 0 && price > above && price < below
                    && (locations.indexOf("," + kind + ".ALL,") >= 0 || locations.indexOf("," + kind + "." + region(in) + ",") >= 0
                    || locations.indexOf("," + kind + "." + in.exchange + ",") >= 0)) {
                rows.add(new Object[] {in, new Double(type == EFP_TYPE ? quotes.price(future) / price : measure(code, in, price))});
            }
        }
        Collections.sort(rows, new Comparator() {
            public int compare(Object a, Object b) {
                return ((Double)((Object[])b)[1]).compareTo((Double)((Object[])a)[1]);
            }
        });
        int max = Integer.parseInt(field(request, "m_maxItems").length() == 0 ? "50" : field(request, "m_maxItems"));
        boolean decimal = request.indexOf("<m_code>DEC</m_code>") >= 0;
        sb.append("<m_scanTime>").append(new java.text.SimpleDateFormat("HH:mm:ss").format(new java.util.Date())).append("</m_scanTime><m_contracts>");
        for (int r = 0; r < rows.size() && r < max; r++) {
            Instrument in = (Instrument)((Object[])rows.get(r))[0];
            double v = ((Double)((Object[])rows.get(r))[1]).doubleValue();
            String value = "MOST_ACTIVE".equals(code) ? String.valueOf((long)v)
                : type == EFP_TYPE ? String.valueOf(Math.round(v * 100) / 100.0) : decimal ? String.valueOf(Math.round(v * 100) / 10000.0) : Math.round(v * 100) / 100.0 + "%";
            sb.append("<Contract><symbol>").append(in.symbol).append("</symbol><conid>").append(in.conid)
                .append("</conid><exchange>").append(in.exchange).append("</exchange><currency>").append(in.currency)
                .append("</currency><m_rank>").append(r).append("</m_rank><m_secType>").append(in.secType)
                .append("</m_secType><m_value>").append(value).append("</m_value>");
            if (type == EFP_TYPE) sb.append("<m_legs>").append(in.conid).append("/1/SMART,").append(ES).append("/-1/CME</m_legs>");
            sb.append("</Contract>");
        }
        return sb.append("</m_contracts></ScanResponse>").toString();
    }

    /** Volume; % change from the start price; for an option, its distance from the money in % as implied volatility. */
    private double measure(String code, Instrument in, double price) {
        if ("MOST_ACTIVE".equals(code)) return volume(in);
        if ("TOP_PERC_GAIN".equals(code)) return (price - in.basePrice) / in.basePrice * 100;
        double under = quotes.price(Instrument.find(in.underConid));
        return 20 + Math.abs(in.strike - under) / under * 100;
    }

    private static String region(Instrument in) {
        return "LSE".equals(in.exchange) ? "EU" : "US";
    }

    /** The parameter set: the table's security types, their locations by region and exchange, the scan types, a setting and a filter. */
    private static String parameters() {
        Map exchanges = new java.util.LinkedHashMap();
        for (int i = 0; i < Instrument.TABLE.size(); i++) {
            Instrument in = (Instrument)Instrument.TABLE.get(i);
            Map regions = (Map)exchanges.get(in.secType);
            if (regions == null) exchanges.put(in.secType, regions = new java.util.TreeMap());
            List list = (List)regions.get(region(in));
            if (list == null) regions.put(region(in), list = new ArrayList());
            if (!list.contains(in.exchange)) list.add(in.exchange);
        }
        StringBuffer instruments = new StringBuffer("<m_instrumentList>");
        StringBuffer tree = new StringBuffer("<m_locationTree>");
        for (Iterator t = exchanges.keySet().iterator(); t.hasNext(); ) {
            String secType = (String)t.next();
            instruments.append("<Instrument><m_displayName>").append(secType).append("</m_displayName><m_code>").append(secType)
                .append("</m_code><m_secType>").append(secType).append("</m_secType></Instrument>");
            tree.append(location(secType + ".ALL", "All " + secType, secType, false)).append("<m_locationTree>");
            Map regions = (Map)exchanges.get(secType);
            for (Iterator r = regions.keySet().iterator(); r.hasNext(); ) {
                String region = (String)r.next();
                tree.append(location(secType + "." + region, region, null, "US".equals(region))).append("<m_locationTree>");
                List list = (List)regions.get(region);
                for (int i = 0; i < list.size(); i++) tree.append(location(secType + "." + list.get(i), (String)list.get(i), null, false)).append("</Location>");
                tree.append("</m_locationTree></Location>");
            }
            tree.append("</m_locationTree></Location>");
        }
        instruments.append("<Instrument><m_displayName>EFP</m_displayName><m_code>EFP</m_code><m_secType>BAG</m_secType></Instrument>");
        tree.append(location("EFP.ALL", "All EFP", "EFP", false)).append("<m_locationTree>").append(location("EFP.US", "US", null, true))
            .append("</Location></m_locationTree></Location>");
        StringBuffer sb = new StringBuffer("<ScanParameterResponse>").append(instruments).append("</m_instrumentList>")
            .append(tree).append("</m_locationTree><m_scanTypeList>");
        for (int i = 0; i < SCAN_TYPES.length; i++) {
            sb.append("<ScanType><m_displayName>").append(SCAN_TYPES[i][1]).append("</m_displayName><m_scanCode>").append(SCAN_TYPES[i][0])
                .append("</m_scanCode><m_instruments>").append(SCAN_TYPES[i][2]).append("</m_instruments><m_settings>")
                .append(SCAN_TYPES[i][3]).append("</m_settings></ScanType>");
        }
        return sb.append("</m_scanTypeList><m_settingList><ComboSetting><m_settingCode>VOL</m_settingCode>")
            .append("<m_displayName>Display volatility as</m_displayName><m_values><Value><m_code>PCT</m_code><m_displayName>Percent</m_displayName></Value>")
            .append("<Value><m_code>DEC</m_code><m_displayName>Decimal</m_displayName></Value></m_values></ComboSetting></m_settingList>")
            .append("<m_filterList><RangeFilter><m_code>price</m_code><m_displayName>Price</m_displayName></RangeFilter></m_filterList>")
            .append("</ScanParameterResponse>").toString();
    }

    /** An open Location element (its sub-locations and the end tag follow). */
    private static String location(String code, String name, String instruments, boolean selected) {
        return "<Location><m_displayName>" + name + "</m_displayName><m_locationCode>" + code + "</m_locationCode>"
            + (instruments == null ? "" : "<m_instruments>" + instruments + "</m_instruments>")
            + "<m_selected>" + selected + "</m_selected>";
    }

    /** The text of the first element of that name; "" without one. */
    private static String field(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml == null ? "" : xml);
        return m.find() ? m.group(1) : "";
    }

    /** A filter value (code=value in m_fields), or the default. */
    private static double number(String xml, String code, double missing) {
        Matcher m = Pattern.compile("(^|;)" + code + "=([^;]*)").matcher(field(xml, "m_fields"));
        return m.find() ? Double.parseDouble(m.group(2)) : missing;
    }
}
