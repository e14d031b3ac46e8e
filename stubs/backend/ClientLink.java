// Part of the back-end stand-in: one connected client.
package backend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;

import jclient.ServerConnection;
import jfix.FixMessage;

public class ClientLink extends Thread {
    private final BackEnd backEnd;
    private final Socket socket;
    private final Writer out;

    ClientLink(BackEnd backEnd, Socket socket) throws IOException {
        super("ClientLink");
        setDaemon(true);
        this.backEnd = backEnd;
        this.socket = socket;
        out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
    }

    public void run() {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            String line;
            while ((line = in.readLine()) != null) backEnd.handle(this, FixMessage.parse(ServerConnection.unescape(line)));
        } catch (IOException e) {
            // client gone
        }
        backEnd.quotes.drop(this);
    }

    void close() {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** Sends a message; false once the client has gone. */
    public synchronized boolean send(FixMessage message) {
        try {
            out.write(ServerConnection.escape(message.toFixString()));
            out.write('\n');
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
