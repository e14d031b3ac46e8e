package jclient;

import java.text.DecimalFormat;

/** Number formats of the tables. */
public class Formats {
    /** A money value in whole units with grouping, e.g. 1,000,000. */
    public static String formatValue(double value) {
        return new DecimalFormat("#,##0").format(value);
    }

    /** A number with two decimals, e.g. 12.50. */
    public static String formatDecimal(double value) {
        return new DecimalFormat("0.00").format(value);
    }
}
