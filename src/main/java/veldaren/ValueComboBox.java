package veldaren;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/** A combo box of values. */
public class ValueComboBox extends JComboBox {
    public ValueComboBox(ComboBoxModel model) {
        super(model);
    }
}
