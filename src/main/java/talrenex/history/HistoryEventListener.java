package talrenex.history;

import jclient.HistoryRecord;

/**
 * Implementations are called once for each history event.
 */
public interface HistoryEventListener {
	/**
	 * invoked on each history event.*/
	public void onEvent(HistoryRecord record);
}
