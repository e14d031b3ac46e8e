/*
 * Sends XML queries to the server and routes each response to the listeners waiting on the same
 * query text. dispatchQuery records request id to query and query to listener list, and sends a
 * request only when no list exists yet or the listener is null. onQueryResponse removes both
 * entries and queues one QueryResponseTask per listener on the processor. dispatchQuery and
 * onQueryResponse are synchronized on this manager. The public query methods only build query text
 * and pick a request-id tag and flag value.
 */
package trader.common.data;

import ia.AsyncXmlQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jclient.XmlQueryListener;
import jclient.TraderSession;

import jfix.FixMessage;
import jfix.RequestIds;
import jfix.XmlQueryMessage;

import jutils.ComboUtils;
import jutils.thread.WorkerQueue;

/// contains maps and methods for managing xml queries sent to the server
public class XmlQueryManager {
    /**
     * Request-id tag for most queries; queryBondSrf, queryWithPrefix, queryWithMcoSuffix and
     * queryFromRequest use other tags.
     */
    private static final String  SUB_MSG_TYPE     = "SubMsgXMLQuery";
    private static final String  ASYNC_TAG       = "Async";
    private static final String  ALL_MCO_SUFFIX          = " all mco=";
    private static final String  MCO_64_PREFIX   = "64" + ALL_MCO_SUFFIX;
    private static final String  MCO_16_PREFIX   = "16" + ALL_MCO_SUFFIX;
    private static final String  MCO_80_PREFIX   = "80" + ALL_MCO_SUFFIX;
    private static final String  DIV_PREFIX  = "div ";
    private static final String  STK_NASDAQ_FORMAT  = "64 stk mio=%s meh=NASDAQ";
    private static final String  SRF_FORMAT   = "255 all srf=%s tccc=y tcth=y";
    private static final String  MID_FORMAT     = "6 all mid=";
    private static final String  MFF_QUERY     = "1024 mff";
    private static final String  BOND_TYPE = "Bond";

    private static final String   MCO_64_TCCC_FORMAT = "64 all mco=%s tccc=y";
    private static final String   MCOC_84_FORMAT = "84 all mcoc=%s tcth=y tccc=y";
    private static final String   MCO_320_FORMAT = "320 all mco=%s";


    /**
     * Maps request id to query text; an entry is added when a request is sent and removed by its
     * response.
     */
    private Map                  requestIdToQuery      = new HashMap();
    /**
     * Maps query text to the listeners waiting on it; the list is dropped at the first response
     * for that text.
     */
    private Map                  queryToListeners         = new HashMap();
    /**
     * onQueryResponse hands listener calls to this queue instead of calling the listeners itself.
     */
    private final WorkerQueue processor             = WorkerQueue.create("XML-Processor", 1);



    private TraderSession getClient() {
        return TraderSession.getInstance();
    }


    /// Convenience methods for all supported queries
    public void queryMcocById(final int contractId, final XmlQueryListener listener) {
        // Example: contract 42 gives the query "64 all mcoc=42" with flag value 28.
        sendSubMsgQuery("64 all mcoc=" + contractId, listener, 28);
    }

    public void queryMco16ById(final int contractId, final XmlQueryListener listener) {
        sendSubMsgQuery(MCO_16_PREFIX + contractId, listener, 28);
    }

    public void queryMco80ById(final int contractId, final XmlQueryListener listener) {
        sendSubMsgQuery(MCO_80_PREFIX + contractId, listener, 28);
    }

    /**
     * suffix becomes the request-id tag, while the query text is built from MCO_64_PREFIX and the
     * id.
     */
    public void queryWithMcoSuffix(final String suffix, final int contractId, final XmlQueryListener listener) {
        sendMcoQuery(suffix, contractId, listener);
    }

    public void queryDivById(final int contractId, final XmlQueryListener listener) {
        sendSubMsgQuery(DIV_PREFIX + contractId, listener, 27);
    }

    public void queryStockNasdaq(final String symbol, final XmlQueryListener listener) {
        // The symbol fills the %s of STK_NASDAQ_FORMAT through ComboUtils.format.
        sendSubMsgQuery(ComboUtils.format(STK_NASDAQ_FORMAT, new String[] { symbol }), listener, 28);
    }

    public void queryMcoTccc(final int contractId, final XmlQueryListener listener) {
        sendSubMsgQuery(ComboUtils.format(MCO_64_TCCC_FORMAT, new String[] { Integer.toString(contractId)}), listener, 28);
    }

    public void queryMcocTcth(final int contractId, final XmlQueryListener listener) {
        sendSubMsgQuery(ComboUtils.format(MCOC_84_FORMAT, new String[] { Integer.toString(contractId)}), listener, 28);
    }
    
    public void queryMco320ById(final int contractId, final XmlQueryListener listener) {
        sendSubMsgQuery(ComboUtils.format(MCO_320_FORMAT, new String[] { Integer.toString(contractId)}), listener, 28);
    }

    public void queryDivByName(final String name, final XmlQueryListener listener) {
        sendSubMsgQuery(DIV_PREFIX + name, listener, 27);
    }

    public void queryMidByString(final String midString, final XmlQueryListener listener) {
        sendSubMsgQuery(MID_FORMAT + midString, listener, 28);
    }

    public void queryMff(final XmlQueryListener listener) {
        sendSubMsgQuery(MFF_QUERY, listener, 28);
    }

    public void queryBondSrf(final String srf, final XmlQueryListener listener) {
        sendQuery(BOND_TYPE, ComboUtils.format(SRF_FORMAT, new String[] { srf }), listener, 28);
    }

    /**
     * prefix starts the query text and suffix is the request-id tag; for example, prefix "16" and
     * contract 5 give "16 all mco=5".
     */
    public void queryWithPrefix(final String prefix, final String suffix, final int contractId, final XmlQueryListener listener) {
        sendQuery(suffix, prefix + ALL_MCO_SUFFIX + contractId, listener, 28);
    }

    public void queryFromRequest(final AsyncXmlQuery request) {
        // The request is its own listener and supplies its own query flags.
        sendQuery(ASYNC_TAG, request.getQuery(), request, request.getQueryFlags());
    }


    private void sendMcoQuery(final String suffix, final int contractId, final XmlQueryListener listener) {
        sendQuery(suffix, MCO_64_PREFIX + contractId, listener, 28);
    }

    private void sendSubMsgQuery(final String xmlQuery, final XmlQueryListener listener, final int queryFlags) {
        sendQuery(SUB_MSG_TYPE, xmlQuery, listener, queryFlags);
    }

    private void sendQuery(final String prefix, final String xmlQuery, final XmlQueryListener listener, final int queryFlags) {
        // On this path, flags2 is always 0 and the parameter pair is always null.
        dispatchQuery(prefix, xmlQuery, 0, null, listener, queryFlags);
    }


    // identical pending queries share one request; a null listener always sends a new one
    private synchronized void dispatchQuery(final String prefix, final String xmlQuery,
            final int flags2, final String xmlQueryParamPair, final XmlQueryListener listener, final int queryFlags) {
        // A request id is drawn on every call, even when no request is sent.
        final String reqId = RequestIds.nextId(prefix);
        List requestListeners = (List) queryToListeners.get(xmlQuery);
        // A listener joining a query that is already pending is appended to its list and sends
        // nothing; a null listener always sends.
        if(requestListeners == null || listener == null) {
            requestIdToQuery.put(reqId, xmlQuery);
            if(requestListeners == null) {
                requestListeners = new ArrayList();
                queryToListeners.put(xmlQuery, requestListeners);
            }

            // onQueryStart is called only for a listener that causes a send, not for one joining a
            // pending query.
            if(listener instanceof QueryStartListener) {
                ((QueryStartListener) listener).onQueryStart();
            }

            ComboUtils.logInfo("XML  Sending query   reqId=" + reqId + "  query=" + xmlQuery + " xmlQueryParamPair=" + xmlQueryParamPair);
            final XmlQueryMessage request = new XmlQueryMessage(reqId, xmlQuery, queryFlags, flags2, xmlQueryParamPair);
            getClient().getConnection().send(request);
        }
        // A null listener is never stored, so it does not receive the response.
        if(null != listener) {
            requestListeners.add(listener);
        }
    }


    public synchronized void onQueryResponse(final FixMessage response) {
        // Field 320 of the response carries the request id.
        final String reqId = response.getString(320);
        ComboUtils.logInfo("XML  Received query response  reqId=" + reqId);
        final String query = (String) requestIdToQuery.remove(reqId);
        // This one response serves every listener on the query, including those that joined after
        // the send. A later response for the same text finds no list, unless another query has
        // registered one since.
        final List requestListeners = (List) queryToListeners.remove(query);
        if(requestListeners == null) return;
        for(int idx = 0; idx < requestListeners.size(); idx++) {
            final XmlQueryListener listener =
                    (XmlQueryListener) requestListeners.get(idx);
            // Each task decodes the raw data itself and calls its listener with the session.
            processor.execute(new QueryResponseTask(this, response, listener));
        }
    }


    public void clearCache() {
        // Passes the query-to-listeners map to ComboUtils.trackMap with a label.
        ComboUtils.trackMap(queryToListeners, "ReqIdToXMLQueryProcessor");
    }


    /**
     * Lets QueryResponseTask reach the session through its owner.
     */
    static TraderSession clientOf(final XmlQueryManager manager) {
        return manager.getClient();
    }

}
