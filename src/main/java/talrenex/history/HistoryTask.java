package talrenex.history;

/** A change to the history, run on its worker. */
interface HistoryTask {
	void run();
}
