/*
 * Market depth subscription built on BaseSubscription: it reads just a version and a request id
 * from each stream, and on unsubscribe cancels depth data by that request id.
 */
package ixnorel;

import java.io.InputStream;
import java.util.Vector;

/**
 * Handles the market depth data subscription
 */
public class MarketDepthSubscription extends BaseSubscription {

	MarketDepthSubscription(ClientContext ctx) {
		super(ctx);
	}

	@Override
	protected void onError(int reqId, String errorKey, String errorMsg) throws Exception {
		handleError(reqId);
	}

	@Override
	protected void processStream(InputStream is) throws Exception {
		// Values are read in stream order, version first; swapping the two calls would put each
		// value in the other's field.
		setVersion( readValue( is));
		setRequestId( readValue( is));
	}
	
	@Override
	protected Vector getPendingMessages() {
		return null;
	}

	@Override
	protected void start() throws ComboException {}
	
	/** Unsubscribes from market depth data */
	@Override
	protected void unsubscribe() throws RequestSubmitException {
		try {
			client.cancelMarketDepth( this.getRequestId());
			this.log( "Unsubscribed to market depth data.", 4);
		}
		catch( Exception e) {
			// A failure in the cancel call or the log is rethrown with only its message, not the
			// original exception.
			throw new RequestSubmitException(e.getMessage());
		}
	}
	
}
