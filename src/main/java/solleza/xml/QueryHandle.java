package solleza.xml;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jclient.MessageHandler;
import jclient.TraderSession;

import jfix.FixMessage;

/**
 * Follows the queries of one request: passes each answer (35=HD, its query id in 6200) to the
 * request's listener while the query is open, and gives the cancels of those still open.
 */
public class QueryHandle implements MessageHandler {
    public static final String ANSWER = "HD";

    private final List open = new ArrayList();
    private final MessageHandler listener;

    public QueryHandle(List queries, MessageHandler listener) {
        for (Iterator it = queries.iterator(); it.hasNext();) open.add(((Query) it.next()).getId());
        this.listener = listener;
        TraderSession.getInstance().addHandler(ANSWER, this);
    }

    public void onMessage(FixMessage answer) {
        String id = answer.getField(6200);
        synchronized (this) {
            if (!open.remove(id)) return;
        }
        listener.onMessage(answer);
    }

    /** True while some query is unanswered */
    public synchronized boolean isOpen() {
        return !open.isEmpty();
    }

    public synchronized List getCancelQueries() {
        List cancels = new ArrayList();
        for (Iterator it = open.iterator(); it.hasNext();) cancels.add(new CancelQuery((String) it.next()));
        return cancels;
    }

    /** Stops passing answers on */
    public void close() {
        TraderSession.getInstance().removeHandler(ANSWER, this);
    }
}
