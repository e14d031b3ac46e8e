package jclient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jfix.FixMessage;

/** The trading session: the connection to the back end and the services built on it. */
public class TraderSession {
    private static TraderSession instance;

    private final Map handlers = new HashMap();
    private final QuoteSubscriptions quoteSubscriptions = new QuoteSubscriptions(this);
    private ServerConnection connection;

    public TraderSession() {
        instance = this;
        addHandler(QuoteSubscriptions.QUOTE, quoteSubscriptions);
    }

    public static TraderSession getInstance() {
        return instance;
    }

    public static TraderSession instance() {
        return instance;
    }

    public void connect(String host, int port) throws IOException {
        connection = new ServerConnection(this, host, port);
    }

    public boolean isConnected() {
        return connection != null && connection.isOpen();
    }

    public void disconnect() {
        if (connection != null) connection.close();
    }

    /** Sends a message to the back end; false when there is no connection. */
    public boolean send(FixMessage message) {
        if (!isConnected()) return false;
        try {
            connection.send(message);
            return true;
        } catch (IOException e) {
            connection.close();
            return false;
        }
    }

    /** Registers a handler for the messages of one type (tag 35) from the back end. */
    public void addHandler(String type, MessageHandler handler) {
        List list = (List)handlers.get(type);
        if (list == null) handlers.put(type, list = new ArrayList());
        list.add(handler);
    }

    public void removeHandler(String type, MessageHandler handler) {
        List list = (List)handlers.get(type);
        if (list != null) list.remove(handler);
    }

    void dispatch(FixMessage message) {
        List list = (List)handlers.get(message.getType());
        if (list == null) return;
        Object[] copy = list.toArray();
        for (int i = 0; i < copy.length; i++) ((MessageHandler)copy[i]).onMessage(message);
    }

    void onDisconnected(ServerConnection closed) {
        if (closed == connection) connection = null;
    }

    public QuoteSubscriptions getQuoteSubscriptions() {
        return quoteSubscriptions;
    }
}
