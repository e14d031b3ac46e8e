package trader.common;

import java.awt.Insets;

import javax.swing.JButton;

/** The look of the program's buttons. */
public class ButtonStyles {
    public static void apply(JButton b) {
        b.setMargin(new Insets(2, 8, 2, 8));
        b.setFocusPainted(false);
    }
}
