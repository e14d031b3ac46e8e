package jaccount.trades;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import feature.filestorage.DayStore;
import feature.filestorage.StorageRegistry;
import jclient.TraderSession;
import jfix.FixMessage;
import jutils.AppContext;
import jutils.TradeDate;

/**
 * The trades kept by the back end. Requests (35=UA) ask it to send again a day's trades (75), the
 * trades since the last one received (6050=Y), or one history record (6051).
 */
public class TradeStorage {
	public static final DateFormat DAY_FORMAT = new SimpleDateFormat("yyyyMMdd");
	private static final Map DAYS = new HashMap();
	protected boolean initialized;

	/** The store of the day's reports. */
	public static synchronized DayStore getDayStore(String dayKey, Date date) {
		String key = dayKey + DAY_FORMAT.format(date);
		DayStore store = (DayStore)DAYS.get(key);
		if (store == null) DAYS.put(key, store = new DayStore());
		return store;
	}

	public static TradeStorage getStorage(AppContext context, Date date) {
		return (TradeStorage)StorageRegistry.get(context, "EX_REPORT");
	}

	/** A file written in another time zone is not restored; an unknown zone is taken. */
	public static boolean isValidTimeZone(String id) {
		return id == null || id.length() == 0 || id.equals(TimeZone.getDefault().getID());
	}

	public static boolean isSameTradeDate(TradeDate date, String day) {
		return date.toText().equals(day);
	}

	public boolean isInitialized() {
		return initialized;
	}

	public void requestTrades(Date date) {
		send(new FixMessage("UA").add(75, DAY_FORMAT.format(date)));
	}

	public void requestFillUp(boolean all) {
		send(new FixMessage("UA").add(6050, all ? "A" : "Y"));
	}

	/** Asks for one history record. */
	public void load(String recordId) {
		send(new FixMessage("UA").add(6051, recordId));
	}

	private static void send(FixMessage m) {
		TraderSession.getInstance().send(m);
	}
}
