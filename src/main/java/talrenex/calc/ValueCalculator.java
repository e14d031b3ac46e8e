/*
 * Gives the displayable market value of a position, using Double.MAX_VALUE for unknown, and
 * formats values for display.
 */
package talrenex.calc;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import talrenex.OrderState;

import jutils.ComboUtils;

public class ValueCalculator {
    
    private static final NumberFormat decimalFormat = new DecimalFormat("########0.00");

    private ValueCalculator() { } 

    /**
     * computes the current market value of the position, Double.MAX_VALUE when it is unknown */
    public static double computeValue(final OrderState position) {
        if (!isEligible(position)) {
            return Double.MAX_VALUE;
        }
        // Values within 1e-3 of zero are shown as exactly 0; for example, 0.0004 becomes 0. The
        // marker is excluded first.
        if (position.getMarketValue() != Double.MAX_VALUE && ComboUtils.nearlyEqual(position.getMarketValue(), 0, 1.0e-3)) {
            return 0;
        }
        return position.getMarketValue();
    }
    
    public static String format(double val) {
        // Pattern gives at least one integer digit and exactly two decimals: 1234.5 becomes
        // "1234.50". An unknown value becomes an empty string.
        return val != Double.MAX_VALUE ? decimalFormat.format(val) : "";
    }

    /**
     * Null, closed, or unpriced contract types yield the unknown marker.
     */
    private static boolean isEligible(final OrderState position) {
        return position != null
            && !position.isClosed()
            && position.getContractType().isPriced();
    }
}
