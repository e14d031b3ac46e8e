package ixnorel;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import jclient.OrderInfo;
import jclient.ServerMessage;
import jfix.LegAction;
import jutils.ComboUtils;

/**
 * A request of an API client: read from its text or stream form, validated, sent to the back end,
 * answered with the back end's messages. Stream fields are texts that each end with a NUL.
 */
abstract class BaseRequest {
	protected final ClientContext clientContext;
	/** The instrument and market the request is about. */
	protected final OrderInfo reqDesc = new OrderInfo();
	private int version;
	private int requestId;

	BaseRequest(ClientContext clientContext) {
		this.clientContext = clientContext;
	}

	boolean isHistoricalRequest() {
		return false;
	}

	protected abstract void load(int requestId, String requestStr, String action) throws Exception;
	protected abstract void readFromStream(InputStream in) throws Exception;
	protected abstract Vector toFields();
	protected abstract void validate() throws ComboException;
	protected abstract void send() throws RequestSubmitException;
	protected abstract String describe();
	public abstract void processMessage(ServerMessage message);

	/** Validates and sends the request; a failure goes back to the client. */
	void run() {
		try {
			validate();
			send();
			log(describe(), 5);
		} catch (Exception e) {
			reportError(e.getMessage());
		}
	}

	public int getVersion() { return version; }
	public void setVersion(int version) { this.version = version; }
	public int getRequestId() { return requestId; }
	public void setRequestId(int requestId) { this.requestId = requestId; }

	void log(String text, int level) {
		ComboUtils.log("API " + clientContext.getId() + " request " + requestId + " [" + level + "]: " + text);
	}

	/** True when the request is about a combo; the action is the client's, only the type decides. */
	boolean isComboAction(String action, LegAction secType) {
		return LegAction.isBagType(secType);
	}

	/** Letters, digits, blanks and . / & - only. */
	boolean isValidSymbol(String symbol) {
		return symbol.matches("[A-Za-z0-9 ./&-]+");
	}

	void reportError(String text) {
		clientContext.reply(requestId, "ERROR " + text);
	}

	static String readString(InputStream in) throws IOException {
		StringBuffer sb = new StringBuffer();
		for (int c = in.read(); c != 0; c = in.read()) {
			if (c < 0) throw new IOException("end of stream");
			sb.append((char)c);
		}
		return sb.toString();
	}

	/** An empty field gives null. */
	static String readNullableString(InputStream in) throws IOException {
		String s = readString(in);
		return s.length() == 0 ? null : s;
	}

	/** An empty field gives 0. */
	static int readInt(InputStream in) throws IOException {
		String s = readString(in);
		return s.length() == 0 ? 0 : Integer.parseInt(s.trim());
	}

	static float readFloat(InputStream in) throws IOException {
		String s = readString(in);
		return s.length() == 0 ? 0 : Float.parseFloat(s.trim());
	}

	static char readChar(InputStream in) throws IOException {
		String s = readString(in);
		return s.length() == 0 ? ' ' : s.charAt(0);
	}

	/** "1" or "true" (case ignored). */
	static boolean readBoolean(InputStream in) throws IOException {
		String s = readString(in);
		return s.equals("1") || s.equalsIgnoreCase("true");
	}
}
