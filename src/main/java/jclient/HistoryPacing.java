package jclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.Timer;

import jfix.FixMessage;

import jmdclient.QueryStatusListener;

import solleza.xml.CancelQuery;
import solleza.xml.Query;

/**
 * Sends history queries and tells their sender how the back end paces them: a pacing message
 * (35=HP, wait ms in 6206) blocks it for that long, and it hears onIdle once every query sent has
 * been answered (35=HD) or cancelled.
 */
class HistoryPacing implements MessageHandler {
    static final String PACING = "HP";

    private final TraderSession session;
    private final Set open = new HashSet();
    private QueryStatusListener listener;

    HistoryPacing(TraderSession session) {
        this.session = session;
    }

    void send(List queries, char type, QueryStatusListener listener) {
        this.listener = listener;
        for (Iterator it = queries.iterator(); it.hasNext();) {
            Query query = (Query)it.next();
            synchronized (open) {
                if (query instanceof CancelQuery) open.remove(query.getId());
                else open.add(query.getId());
            }
            session.send(query.toMessage(type));
        }
    }

    public void onMessage(FixMessage message) {
        if (listener == null) return;
        final QueryStatusListener current = listener;
        if (PACING.equals(message.getType())) {
            int wait = message.getInt(6206, 0);
            current.onBlocked(wait);
            Timer timer = new Timer(wait, new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    current.onReady();
                }
            });
            timer.setRepeats(false);
            timer.start();
            return;
        }
        boolean idle;
        synchronized (open) {
            idle = open.remove(message.getField(6200)) && open.isEmpty();
        }
        if (idle) current.onIdle();
    }
}
