package trader.order.entry;

import java.awt.Component;

import javax.swing.JLabel;

/** The label of an entry field. */
public class FieldLabel extends JLabel {
    public FieldLabel(Component field, String text) {
        super(text);
        setLabelFor(field);
    }
}
