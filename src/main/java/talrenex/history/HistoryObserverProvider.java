package talrenex.history;

/** Gives the observer a history request is delivered to. */
public interface HistoryObserverProvider {
	HistoryObserver provide();
}
