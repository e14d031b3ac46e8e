package solleza.xml;

import jfix.FixMessage;

/**
 * A history query for the back end: a contract's bars of a size, or their volume, between two
 * times (ms). As a message: 6200 id, 6205 version, 6008 conid, 6201 kind, 6202 bar seconds,
 * 6203 from, 6204 till, 6207 keep up to date.
 */
public class Query implements XmlMessage {
    private final String id;
    private int version;
    private int conid;
    private QueryKind kind;
    private int barSeconds;
    private long from;
    private long till;
    private boolean keepUpToDate;

    protected Query(String id) {
        this.id = id;
    }

    Query(String id, int version, int conid, QueryKind kind, int barSeconds, long from, long till, boolean keepUpToDate) {
        this(id);
        this.version = version;
        this.conid = conid;
        this.kind = kind;
        this.barSeconds = barSeconds;
        this.from = from;
        this.till = till;
        this.keepUpToDate = keepUpToDate;
    }

    public String getId() {
        return id;
    }

    public FixMessage toMessage(char type) {
        return new FixMessage(type).add(6200, id).add(6205, new Integer(version)).add(6008, new Integer(conid))
                .add(6201, kind).add(6202, new Integer(barSeconds)).add(6203, new Long(from)).add(6204, new Long(till))
                .add(6207, keepUpToDate ? "Y" : "N");
    }
}
