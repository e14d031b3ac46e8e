package feature.filestorage;

import java.util.HashMap;
import java.util.Map;

import jutils.AppContext;

/** The stores of an application context by name ("EX_REPORT": the trade storage). */
public class StorageRegistry {
	private static final Map STORES = new HashMap();

	public static synchronized Object get(AppContext context, String name) {
		Object store = STORES.get(name);
		if (store == null && "EX_REPORT".equals(name)) STORES.put(name, store = new jaccount.trades.DailyTradeStorage());
		return store;
	}
}
