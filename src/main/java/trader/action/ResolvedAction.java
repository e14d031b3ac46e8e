package trader.action;

/** An action bound to what carries it out. */
public class ResolvedAction {
    private final ActionKey key;
    private final Runnable performer;

    public ResolvedAction(ActionKey key, Runnable performer) {
        this.key = key;
        this.performer = performer;
    }

    public ActionKey getKey() {
        return key;
    }

    public void perform() {
        performer.run();
    }
}
