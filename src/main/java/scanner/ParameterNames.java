/*
 * Holds a fixed table of preset parameters, each with an index into CATEGORIES and into LEVELS;
 * forLevel filters the table by level and category name, and getColumnValue turns one entry into
 * the cells of a result row.
 */
package scanner;

import java.util.ArrayList;
import java.util.List;

/** The catalogue of preset scan parameters, by category and level (0 basic, 1 advanced). */
public class ParameterNames {
    /**
     * No parameter has index 0, "ALL", so forLevel with "ALL" returns an empty array.
     */
    public static final String[] CATEGORIES = {"ALL", "Price", "Volume", "Volatility"};
    public static final Object[] VALUES = CATEGORIES;
    public static final String[] LEVELS = {"Basic", "Advanced"};

    private static final ParameterNames[] ALL = {
        new ParameterNames("Last", 1, 0), new ParameterNames("Change %", 1, 0), new ParameterNames("Bid/Ask spread", 1, 1),
        new ParameterNames("Volume", 2, 0), new ParameterNames("Trade count", 2, 1),
        new ParameterNames("Implied volatility", 3, 0), new ParameterNames("Historical volatility", 3, 1),
    };

    private final String name;
    private final int category;
    private final int level;

    private ParameterNames(String name, int category, int level) {
        this.name = name;
        this.category = category;
        this.level = level;
    }

    /** The parameters of that level in the category. */
    public static ParameterNames[] forLevel(int level, String category) {
        List list = new ArrayList();
        for (int i = 0; i < ALL.length; i++) {
            // For example, level 1 with "Volume" keeps only "Trade count", which has category 2
            // and level 1.
            if (ALL[i].level == level && CATEGORIES[ALL[i].category].equals(category)) list.add(ALL[i]);
        }
        return (ParameterNames[])list.toArray(new ParameterNames[list.size()]);
    }

    public String getCategory() {
        return CATEGORIES[category];
    }

    /** The table cell of a column of the extended layout. */
    Object getColumnValue(String column) {
        if ("Parameter".equals(column)) return name;
        if ("Category".equals(column)) return getCategory();
        // Any other column name, "Rank" among them, gives null.
        return "Level".equals(column) ? LEVELS[level] : null;
    }

    public String toString() {
        return name;
    }
}
