package talrenex.history;

/** Subscribes to the completed orders of some applications; its handler receives them. */
public interface HistorySubscriber {
	OrderHistoryHandler getHandler();
}
