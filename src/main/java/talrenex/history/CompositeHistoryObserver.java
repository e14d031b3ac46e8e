package talrenex.history;

import jclient.HistoryRecord;

/**
 * Forwards each call to every observer in array order. The array is kept as passed, and a null
 * entry throws on first use.
 */
public class CompositeHistoryObserver implements HistoryObserver {
	
	public CompositeHistoryObserver(HistoryObserver[] listeners) {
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

	public void onRecord(HistoryRecord view) {
		for (int i = 0; i < this.listeners.length; i++) {
			// Records go through each observer's handle rather than onRecord, so any routing
			// inside handle applies.
			this.listeners[i].handle(view);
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

	public void onRecordUpdated(HistoryRecord view, boolean completed) {
		for (int i = 0; i < this.listeners.length; i++) {
			this.listeners[i].onRecordUpdated(view, completed);
		}
	}

	public void onRecordAdded(HistoryRecord view) {
		for (int i = 0; i < this.listeners.length; i++) {
			this.listeners[i].onRecordAdded(view);
		}
	}
	
	/**
	 * The argument must be a HistoryRecord, or the cast throws ClassCastException.
	 */
	public void handle(Object arg0) { onRecord((HistoryRecord) arg0); }

	private final HistoryObserver[] listeners;
}
