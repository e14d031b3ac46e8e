package jclient;

/** The context requests are made in: it numbers them. */
public class RequestContext {
    private final String prefix;
    private int last;

    public RequestContext(String prefix) {
        this.prefix = prefix;
    }

    public synchronized String nextId() {
        return prefix + (++last);
    }
}
