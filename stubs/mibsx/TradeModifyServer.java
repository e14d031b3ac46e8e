// Stand-in for the trade-modification web server (MIBSX), which cannot be had: a small HTTP server
// on this machine that takes the POSTed EXECUTION_REPORT XML and answers "Success" when it parses
// and every row holds the fields the dialog requires, else an error line.
package mibsx;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class TradeModifyServer implements HttpHandler {
    static final String[] REQUIRED = { "date", "side", "size", "price", "execId", "sector", "trader", "contraComp", "contraTrader" };

    /** Serves /mibsx on the loopback address; port 0 takes a free one. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/mibsx", new TradeModifyServer());
        server.start();
        return server;
    }

    public void handle(HttpExchange exchange) throws IOException {
        String answer = "POST".equals(exchange.getRequestMethod()) ? check(read(exchange.getRequestBody())) : "Error: POST expected";
        byte[] body = (answer + "\n").getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0;) b.write(buf, 0, n);
        return b.toString("UTF-8");
    }

    /** "Success", or what is wrong with the form's EXECUTION_REPORT. */
    static String check(String form) {
        String xml = null;
        String[] pairs = form.trim().split("&");
        try {
            for (int i = 0; i < pairs.length; i++) {
                if (pairs[i].startsWith("EXECUTION_REPORT=")) xml = URLDecoder.decode(pairs[i].substring(17), "UTF-8");
            }
            if (xml == null) return "Error: no EXECUTION_REPORT";
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            Document doc = f.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
            NodeList rows = doc.getElementsByTagName("ExecutionReport");
            if (rows.getLength() == 0) return "Error: no ExecutionReport";
            for (int i = 0; i < rows.getLength(); i++) {
                for (int j = 0; j < REQUIRED.length; j++) {
                    NodeList v = ((Element)rows.item(i)).getElementsByTagName(REQUIRED[j]);
                    if (v.getLength() == 0 || v.item(0).getTextContent().trim().length() == 0) return "Error: row " + (i + 1) + " has no " + REQUIRED[j];
                }
            }
            return "Success";
        } catch (Exception e) {
            return "Error: " + e.getMessage();
        }
    }
}
