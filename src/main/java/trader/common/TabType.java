/*
 * Tab kinds as shared constants that print their display name; Scanner is the only one.
 */
package trader.common;

/** The kinds of tab. */
public class TabType {
    public static final TabType SCANNER = new TabType("Scanner");

    private final String name;

    private TabType(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
