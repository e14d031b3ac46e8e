package jaccount.trades;

import jfix.FixMessage;
import talrenex.ReportBase;

/** A history record line of the trade file (40=A). */
public class HistoryTrade extends ReportBase {
	public HistoryTrade(FixMessage msg) {
		super(msg);
	}

	/** The record's id (tag 6051). */
	public String getRecordId() {
		return getMessage().getField(6051);
	}
}
