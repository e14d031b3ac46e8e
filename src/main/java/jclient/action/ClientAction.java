package jclient.action;

/** The program's action that opens a feature; without a feature, the scanner. */
public class ClientAction {
    private final String name;

    public ClientAction(String name) {
        this.name = name != null ? name : "Market Scanner";
    }

    public String getName() {
        return name;
    }
}
