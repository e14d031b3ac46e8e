package ia;

import jclient.XmlQueryListener;

/** An XML request that carries its own query text and flags and takes its own answer. */
public abstract class AsyncXmlQuery implements XmlQueryListener {
    private final String query;
    private final int flags;

    protected AsyncXmlQuery(String query, int flags) {
        this.query = query;
        this.flags = flags;
    }

    public String getQuery() { return query; }

    public int getQueryFlags() { return flags; }
}
