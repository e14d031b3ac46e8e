package jclient;

import java.io.IOException;
import java.net.Socket;

import javax.swing.SwingUtilities;

/** After a lost connection: tries the same back end every two seconds until it answers, then has the session connect again. */
class Reconnector extends Thread {
    private final TraderSession session;
    private final String host;
    private final int port;

    Reconnector(TraderSession session, String host, int port) {
        super("Reconnector");
        setDaemon(true);
        this.session = session;
        this.host = host;
        this.port = port;
    }

    public void run() {
        while (session.isLost()) {
            try {
                Thread.sleep(2000);
                new Socket(host, port).close();
            } catch (IOException e) {
                continue; // not back yet
            } catch (InterruptedException e) {
                return;
            }
            SwingUtilities.invokeLater(new Runnable() {
                public void run() { session.reconnect(host, port); }
            });
            return;
        }
    }
}
