// Stand-in for the broker's back end, which cannot be had: a small server on this machine that
// answers the program's messages from its own instrument table and streams quotes.
package backend;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import jfix.FixMessage;

public class BackEnd {
    /** Answers the messages of one type. */
    public interface Handler {
        void handle(ClientLink link, FixMessage message);
    }

    private final ServerSocket server;
    private final Map handlers = new HashMap();
    final QuoteFeed quotes = new QuoteFeed();

    /** Listens on the loopback address; port 0 takes a free one. */
    public BackEnd(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        handlers.put("V", quotes);
    }

    public static void main(String[] args) throws IOException {
        BackEnd backEnd = new BackEnd(Integer.getInteger("backend.port", 15100).intValue());
        System.out.println("back end stand-in listening on port " + backEnd.getPort());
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
                new ClientLink(this, socket).start();
            }
        } catch (IOException e) {
            // closed
        }
        quotes.stop();
    }

    public void stop() throws IOException {
        server.close();
    }

    void handle(ClientLink link, FixMessage message) {
        Handler h = (Handler)handlers.get(message.getType());
        if (h != null) h.handle(link, message);
    }
}
