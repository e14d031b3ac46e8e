/*
 * Checks that a position has a value only when it is open, of a type other than BAG and priced,
 * that a value as tiny as 0.0004 becomes zero, and how values are formatted.
 */
package talrenex.calc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import jfix.FixMessage;
import talrenex.OrderState;

/** A position's value: unknown, closed, nearly zero. */
public class ValueCalculatorTest {
    static OrderState position(String effect, String type, Double value) {
        OrderState p = new OrderState(new FixMessage('8').add(77, effect).add(167, type).add(55, "AAPL"));
        p.setValue(value, false);
        return p;
    }

    @Test
    public void onlyOpenPricedPositionsHaveAValueAndTinyOnesAreZero() {
        // Double.MAX_VALUE marks a position without a value, here a null one.
        assertEquals(Double.MAX_VALUE, ValueCalculator.computeValue(null), 0);
        assertEquals(Double.MAX_VALUE, ValueCalculator.computeValue(position("C", "STK", new Double(5))), 0);
        assertEquals(Double.MAX_VALUE, ValueCalculator.computeValue(position("O", "BAG", new Double(5))), 0);
        assertEquals(0, ValueCalculator.computeValue(position("O", "STK", new Double(0.0004))), 0);
        assertEquals(-12.5, ValueCalculator.computeValue(position("O", "STK", new Double(-12.5))), 0);
        // A position with no value formats as an empty string.
        assertEquals("", ValueCalculator.format(ValueCalculator.computeValue(position("O", "STK", null))));
        // Two decimal places and no grouping: 1234.5 gives 1234.50.
        assertEquals("1234.50", ValueCalculator.format(1234.5));
    }
}
