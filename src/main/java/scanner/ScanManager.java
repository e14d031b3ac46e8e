package scanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jclient.MessageHandler;
import jclient.TraderSession;
import jfix.FixMessage;
import jmdclient.ConnectionListener;
import jutils.ComboUtils;
import jxmlable.XmlParser;

/**
 * The session's link to the scanner back end: asks once for the scan parameters and hands them to
 * every scanner, and routes each scan response to the scanner whose subscription id it carries.
 * Messages carry their XML in tag 96.
 */
public class ScanManager implements MessageHandler {
    public static final String PARAMETERS = "10002";
    public static final String RESULTS = "10003";
    public static final int XML_TAG = 96;

    private final TraderSession session;
    private final List scanListeners = new ArrayList();
    private final List connectionListeners = new ArrayList();
    private final Map subscribers = new HashMap();
    private ScanParameterResponse parameters;
    private boolean requested;

    public ScanManager(TraderSession session) {
        this.session = session;
        session.addHandler(PARAMETERS, this);
        session.addHandler(RESULTS, this);
    }

    private int lastScannerId;

    public synchronized int nextScannerId() {
        return ++lastScannerId;
    }

    /** The scanner is gone: its scan is cancelled and it hears nothing more. */
    public void removeScanner(MarketScanner scanner) {
        scanner.cancelScan();
        scanListeners.remove(scanner);
        connectionListeners.remove(scanner);
        subscribers.values().removeAll(java.util.Collections.singleton(scanner));
    }

    public void addScanListener(ScanListener l) {
        if (!scanListeners.contains(l)) scanListeners.add(l);
    }

    /** A copy of the parameters once they are here; else null, and they are asked for. */
    public ScanParameterResponse getScanParameters(ConnectionListener l) {
        if (!connectionListeners.contains(l)) connectionListeners.add(l);
        if (parameters != null) return (ScanParameterResponse)parameters.clone();
        if (!requested) requested = session.send(new FixMessage(PARAMETERS));
        return null;
    }

    public void clearParameters() {
        parameters = null;
        requested = false;
    }

    /** The responses to the request of that id go to the listener. */
    public void track(String id, ScanListener l) {
        subscribers.put(id, l);
    }

    public void onMessage(FixMessage message) {
        try {
            if (PARAMETERS.equals(message.getType())) {
                parameters = (ScanParameterResponse)XmlParser.parseObject(message.getField(XML_TAG), ScanParameterResponse.class);
                Object[] copy = scanListeners.toArray();
                for (int i = 0; i < copy.length; i++) ((ScanListener)copy[i]).applyParametersIfPresent((ScanParameterResponse)parameters.clone());
            } else {
                ScanResponse r = (ScanResponse)XmlParser.parseObject(message.getField(XML_TAG), ScanResponse.class);
                ScanListener l = (ScanListener)subscribers.get(r.getId());
                if (l != null) l.handleResponse(r);
            }
        } catch (Exception e) {
            ComboUtils.logError("bad scanner message " + message, e);
        }
    }

    /** The connection closed: every scanner hears of it. */
    public void connectionLost(int code) {
        Object[] copy = connectionListeners.toArray();
        for (int i = 0; i < copy.length; i++) ((ConnectionListener)copy[i]).onDisconnected(code);
    }

    /** The connection is open again. */
    public void reconnected() {
        Object[] copy = connectionListeners.toArray();
        for (int i = 0; i < copy.length; i++) ((ConnectionListener)copy[i]).onReconnected();
    }
}
