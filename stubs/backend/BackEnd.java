// Stand-in for the broker's back end, which cannot be had: a small server on this machine that
// answers the program's messages from its own instrument table and streams quotes.
package backend;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jfix.FixMessage;

public class BackEnd {
    /** Answers the messages of one type. */
    public interface Handler {
        void handle(ClientLink link, FixMessage message);
    }

    private final ServerSocket server;
    private final Map handlers = new HashMap();
    private final List links = new ArrayList();
    final QuoteFeed quotes = new QuoteFeed();
    final OrderDesk orders = new OrderDesk();
    final PositionDesk positions = new PositionDesk();

    /** Listens on the loopback address; port 0 takes a free one. */
    public BackEnd(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        handlers.put("V", quotes);
        handlers.put("D", orders);
        handlers.put("F", orders);
        handlers.put("c", new SecurityDefinitions(quotes));
        handlers.put("U7", new DividendDesk(quotes));
        handlers.put("UQ", new XmlQueries());
        HistoryDesk history = new HistoryDesk(quotes);
        handlers.put("W", history);
        handlers.put("Z", history);
        handlers.put("UH", new TradingHoursDesk());
        ScannerDesk scanner = new ScannerDesk(quotes);
        handlers.put("10002", scanner);
        handlers.put("10003", scanner);
        handlers.put("10004", scanner);
        handlers.put("10006", scanner);
        handlers.put("10007", scanner);
        handlers.put("AN", positions);
        handlers.put("U5", new DepthFeed(quotes));
        ExecutionDesk executions = new ExecutionDesk(this);
        handlers.put("H", executions); // a single order's status (11) goes on to the order desk
        handlers.put("UA", executions);
        handlers.put("UR", executions);
    }

    public static void main(String[] args) throws IOException {
        BackEnd backEnd = new BackEnd(Integer.getInteger("backend.port", 15100).intValue());
        System.out.println("back end stand-in listening on port " + backEnd.getPort());
        mibsx.TradeModifyServer.start(Integer.getInteger("mibsx.port", 15180).intValue());
        backEnd.serve();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Serves on a daemon thread; returns at once. */
    public BackEnd start() {
        Thread t = new Thread(new Runnable() {
            public void run() { serve(); }
        }, "BackEnd");
        t.setDaemon(true);
        t.start();
        return this;
    }

    void serve() {
        new Thread(quotes, "QuoteFeed").start();
        try {
            while (true) {
                Socket socket = server.accept();
                ClientLink link = new ClientLink(this, socket);
                synchronized (links) { links.add(link); }
                link.start();
            }
        } catch (IOException e) {
            // closed
        }
        quotes.stop();
    }

    /** Stops listening and drops the connected clients. */
    public void stop() throws IOException {
        server.close();
        synchronized (links) { for (int i = 0; i < links.size(); i++) ((ClientLink)links.get(i)).close(); }
    }

    void handle(ClientLink link, FixMessage message) {
        Handler h = (Handler)handlers.get(message.getType());
        if (h != null) h.handle(link, message);
    }
}
