package com.ib.chart;

import java.util.Iterator;
import java.util.Vector;

import jclient.MessageHandler;

import solleza.xml.Query;
import solleza.xml.QueryHandle;

/** One request of the history query manager: its cache key, its queries and the handle that follows them. */
class HistoryRequest {
    private final Object key;
    private final String name;
    private final int id;
    private final MessageHandler listener;
    private Vector queries;
    private QueryHandle handle;

    HistoryRequest(Object key, String name, int id, MessageHandler listener) {
        this.key = key;
        this.name = name;
        this.id = id;
        this.listener = listener;
    }

    Object getKey() {
        return key;
    }

    String getName() {
        return name;
    }

    int getId() {
        return id;
    }

    QueryHandle getHandle() {
        return handle;
    }

    /** Sets the queries; their answers go to the listener from now on. */
    void setQueries(Vector queries) {
        this.queries = queries;
        handle = new QueryHandle(queries, listener);
    }

    boolean hasQuery(String queryId) {
        for (Iterator it = queries.iterator(); it.hasNext();) {
            if (((Query) it.next()).getId().equals(queryId)) return true;
        }
        return false;
    }
}
