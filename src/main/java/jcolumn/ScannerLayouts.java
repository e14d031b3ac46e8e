/*
 * Two fixed scanner layouts, each a name and its column keys; build returns a new Layout over a
 * copy of the keys, so a change to one layout's keys reaches no other.
 */
package jcolumn;

/** The scanner table's column layouts. */
public class ScannerLayouts {
    public static final ScannerLayouts STANDARD = new ScannerLayouts("STANDARD", new String[] {"Rank", "Symbol", "SecType", "Exchange", "Value"});
    public static final ScannerLayouts EXTENDED = new ScannerLayouts("EXTENDED", new String[] {"Rank", "Parameter", "Category", "Level"});

    private final String name;
    private final String[] columns;

    private ScannerLayouts(String name, String[] columns) {
        this.name = name;
        this.columns = columns;
    }

    public Layout build() {
        return new Layout(name, columns.clone());
    }
}
