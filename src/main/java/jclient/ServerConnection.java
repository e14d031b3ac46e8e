package jclient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;

import javax.swing.SwingUtilities;

import jfix.FixMessage;

/**
 * The link to the back end: each message travels as one line of text (FIX tag=value with SOH
 * separators; a backslash and a line break inside a message are escaped). Answers are parsed on a
 * reader thread and handed to the session on the event thread.
 */
public class ServerConnection {
    private final TraderSession session;
    private final Socket socket;
    private final Writer out;
    private final BufferedReader in;

    public ServerConnection(TraderSession session, String host, int port) throws IOException {
        this.session = session;
        socket = new Socket(host, port);
        out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
        in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
        Thread reader = new Thread(new Runnable() {
            public void run() { read(); }
        }, "ServerConnection");
        reader.setDaemon(true);
        reader.start();
    }

    public synchronized void send(FixMessage message) throws IOException {
        out.write(escape(message.toFixString()));
        out.write('\n');
        out.flush();
    }

    public boolean isOpen() {
        return !socket.isClosed();
    }

    public void close() {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    void read() {
        try {
            String line;
            while ((line = in.readLine()) != null) {
                final FixMessage message = FixMessage.parse(unescape(line));
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() { session.dispatch(message); }
                });
            }
        } catch (IOException e) {
            // the socket closed: fall through to the disconnect
        }
        close();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() { session.onDisconnected(ServerConnection.this); }
        });
    }

    public static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\n", "\\n");
    }

    public static String unescape(String line) {
        StringBuffer sb = new StringBuffer(line.length());
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '\\' && i + 1 < line.length()) {
                c = line.charAt(++i);
                sb.append(c == 'n' ? '\n' : c);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
