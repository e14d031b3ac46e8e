/*
 * HistoryObserver whose callbacks all do nothing.
 */
package talrenex.history;

import jclient.HistoryRecord;

/**
 * history observer that ignores all events
 */
public class NoOpHistoryObserver implements HistoryObserver {
	public NoOpHistoryObserver() {
	}

	public void start() {
	}

	public void setInterval(HistoricalInterval interval) {
	}

	public void onLoadStarted() {
	}

	public void onLoadFinished() {
	}

	public void onRecord(HistoryRecord record) {
	}
	
	/**
	 * The argument is still cast, so a non-HistoryRecord argument throws ClassCastException.
	 */
	public void handle(Object obj) { onRecord((HistoryRecord) obj); }

	public void onReset() {
	}

	public void onCleared() {
	}

	public void onRecordUpdated(HistoryRecord record, boolean completed) {
	}

	public void onRecordAdded(HistoryRecord record) {
	}
}
