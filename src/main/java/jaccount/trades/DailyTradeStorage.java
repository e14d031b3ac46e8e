package jaccount.trades;

import java.util.List;

import talrenex.MemoryReportStorage;
import talrenex.ReportStorage;

/** Today's trade storage: the day's reports, in memory. */
public class DailyTradeStorage extends TradeStorage {
	private final ReportStorage reportStorage = new MemoryReportStorage(null);

	public ReportStorage getReportStorage() {
		return reportStorage;
	}

	/** Marks the storage restored, with the reports the trade file held. */
	public void setInitialized(List reports) {
		initialized = true;
		if (reports != null) TradeCache.put(jutils.ComboUtils.dayKey(jutils.TradeDate.now().get(java.util.Calendar.DAY_OF_WEEK)), reports);
	}
}
