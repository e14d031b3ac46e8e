package solleza;

import jclient.TraderSession;

/** What a chart works in: the session. */
public class ChartContext {
    private final TraderSession session;

    public ChartContext(TraderSession session) {
        this.session = session;
    }

    public TraderSession getSession() {
        return session;
    }
}
