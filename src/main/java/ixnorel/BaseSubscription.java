package ixnorel;

import java.io.InputStream;
import java.util.Vector;

import jutils.ComboUtils;

/** A subscription of an API client, read from its stream form, started and ended on the client's behalf. */
abstract class BaseSubscription {
	protected final ClientContext client;
	private int version;
	private int requestId;

	BaseSubscription(ClientContext client) {
		this.client = client;
	}

	protected abstract void onError(int reqId, String errorKey, String errorMsg) throws Exception;
	protected abstract void processStream(InputStream is) throws Exception;
	protected abstract Vector getPendingMessages();
	protected abstract void start() throws ComboException;
	protected abstract void unsubscribe() throws RequestSubmitException;

	/** Ends the subscription of that request after an error. */
	void handleError(int reqId) {
		client.cancelMarketDepth(reqId);
	}

	int readValue(InputStream is) throws java.io.IOException {
		return BaseRequest.readInt(is);
	}

	public void setVersion(int version) { this.version = version; }
	public int getVersion() { return version; }
	public void setRequestId(int requestId) { this.requestId = requestId; }
	public int getRequestId() { return requestId; }

	void log(String text, int level) {
		ComboUtils.log("API " + client.getId() + " subscription " + requestId + " [" + level + "]: " + text);
	}
}
