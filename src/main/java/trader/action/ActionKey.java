package trader.action;

/** The key of an action, as named in the settings. */
public class ActionKey {
    private final String key;

    public ActionKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
