/*
 * Supplies a fixed six-pixel horizontal strut for spacing components.
 */
package trader.common;

import java.awt.Component;

import javax.swing.Box;

/** Standard spacing components. */
public class UiFactory {
    public static Component createHorizontalGap() {
        return Box.createHorizontalStrut(6);
    }
}
