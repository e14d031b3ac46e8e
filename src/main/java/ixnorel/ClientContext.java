package ixnorel;

import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import jclient.ClientOrder;
import talrenex.ExecReport;

/** An API client's context: the rows of executions and positions it is fed, by DDE id. */
public class ClientContext {
	private final int id;
	private final int mode;
	private final Map rows = new LinkedHashMap();
	private int lastDdeId;
	private int selectedCount;
	private int updates;

	public ClientContext(int id, int mode) {
		this.id = id;
		this.mode = mode;
	}

	public int getId() { return id; }

	/** Below 7 positions are fed, from 7 execution rows, from 10 only the selected rows. */
	public int getMode() { return mode; }

	public synchronized int nextDdeId() { return ++lastDdeId; }

	public int getSelectedCount() { return selectedCount; }

	public void setSelectedCount(int count) { selectedCount = count; }

	/** Sets the row of the DDE id (that of the order when ddeId is Integer.MAX_VALUE). */
	public synchronized void updateRow(int ddeId, int quantityChange, ExecReport report, ClientOrder order) {
		int key = ddeId != Integer.MAX_VALUE ? ddeId : order.getDdeId();
		rows.put(new Integer(key), report != null ? report.getExecId() + " " + report.getDescription() + " @ " + report.getLastPrice()
			: order.toString());
	}

	/** Ends a batch of row updates. */
	public synchronized void finishUpdate(int quantityChange) {
		updates++;
	}

	public synchronized Map getRows() { return new LinkedHashMap(rows); }

	public synchronized int getUpdateCount() { return updates; }

	/** Stream message ids: a historical data request, a market depth subscription (version, reqId, conid) and its cancel (version, reqId). */
	public static final int HISTORICAL_DATA = 1, MARKET_DEPTH = 2, CANCEL_MARKET_DEPTH = 3;
	/** The historical data requests waiting for their bars, by request id. */
	final RequestTable historicalRequests = new RequestTable();
	private final Map depthSubscriptions = new HashMap();
	private jutils.MessageSink replies = jutils.MessageSink.NOOP;

	/** Where the lines for the API client go. */
	public void setReplies(jutils.MessageSink replies) { this.replies = replies; }

	/** Sends a line about a request to the client. */
	void reply(int reqId, String text) { replies.log(reqId + " " + text); }

	public synchronized boolean isRequestActive(int reqId) {
		Integer id = new Integer(reqId);
		return historicalRequests.containsKey(id) || depthSubscriptions.containsKey(id);
	}

	/** Takes a historical data request in its '_'-separated text form. */
	public void request(int reqId, String text, String action) throws Exception {
		HistoricalDataRequest r = new HistoricalDataRequest(this);
		r.load(reqId, text, action);
		r.run();
	}

	/** Takes one message in stream form: its id, then its fields. */
	public void process(InputStream in) throws Exception {
		int msgId = BaseRequest.readInt(in);
		if (msgId == HISTORICAL_DATA) {
			HistoricalDataRequest r = new HistoricalDataRequest(this);
			r.readFromStream(in);
			r.run();
		} else if (msgId == MARKET_DEPTH) {
			BaseRequest.readInt(in);
			int reqId = BaseRequest.readInt(in);
			subscribeMarketDepth(reqId, BaseRequest.readInt(in));
		} else if (msgId == CANCEL_MARKET_DEPTH) {
			MarketDepthSubscription s = new MarketDepthSubscription(this);
			s.processStream(in);
			try {
				s.unsubscribe();
			} catch (RequestSubmitException e) {
				reply(s.getRequestId(), "ERROR " + e.getMessage());
			}
		} else {
			throw new RequestParseException("Unknown message id " + msgId);
		}
	}

	/** Feeds the market depth of the contract to the client until cancelled. */
	public synchronized void subscribeMarketDepth(int reqId, int conid) {
		elrelin.Contract c = new elrelin.Contract();
		c.conid = conid;
		DepthReply reply = new DepthReply(this, reqId, new jclient.SecurityQuote(c).getDepthBook());
		depthSubscriptions.put(new Integer(reqId), reply);
		reply.book.addDepthListener(reply, null);
	}

	/** Ends the market depth subscription of that request. */
	public synchronized void cancelMarketDepth(int reqId) {
		DepthReply reply = (DepthReply)depthSubscriptions.remove(new Integer(reqId));
		if (reply == null) throw new IllegalArgumentException("No market depth subscription " + reqId);
		reply.book.removeDepthListener(reply);
	}
}
