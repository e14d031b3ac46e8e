/*
 * Forwards each HistoryObserver call to every observer in the given array, in array order.
 */
package talrenex.history;

import jclient.HistoryRecord;

public class CompositeHistoryObserver implements HistoryObserver {
	
	public CompositeHistoryObserver(HistoryObserver[] listeners) {
		// The array reference is stored as given, so later changes to it change who is notified; a
		// null array fails on the first forwarded call.
		this.listeners = listeners;
	}

	public void start() {
		for (int i = 0; i < this.listeners.length; i++) {
			this.listeners[i].start();
		}
	}

	public void setInterval(HistoricalInterval interval) {
		for (int i = 0; i < this.listeners.length; i++) {
			this.listeners[i].setInterval(interval);
		}
	}

	public void onLoadStarted() {
		for (int i = 0; i < this.listeners.length; i++) {
			this.listeners[i].onLoadStarted();
		}
	}

	public void onLoadFinished() {
		for (int i = 0; i < this.listeners.length; i++) {
			this.listeners[i].onLoadFinished();
		}
	}

	public void onRecord(HistoryRecord record) {
		for (int i = 0; i < this.listeners.length; i++) {
			// Each child receives the record through handle, not onRecord, so a child's own handle
			// routing decides how the record is processed.
			this.listeners[i].handle(record);
		}
	}

	public void onReset() {
		for (int i = 0; i < this.listeners.length; i++) {
			this.listeners[i].onReset();
		}
	}

	public void onCleared() {
		for (int i = 0; i < this.listeners.length; i++) {
			this.listeners[i].onCleared();
		}
	}

	public void onRecordUpdated(HistoryRecord record, boolean completed) {
		for (int i = 0; i < this.listeners.length; i++) {
			this.listeners[i].onRecordUpdated(record, completed);
		}
	}

	public void onRecordAdded(HistoryRecord record) {
		for (int i = 0; i < this.listeners.length; i++) {
			this.listeners[i].onRecordAdded(record);
		}
	}
	
	/**
	 * Any item that is not a HistoryRecord throws ClassCastException here.
	 */
	public void handle(Object item) { onRecord((HistoryRecord) item); }

	private final HistoryObserver[] listeners;
}
