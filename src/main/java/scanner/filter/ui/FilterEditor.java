/*
 * Builds one row per range filter with a label and two numeric fields. refresh fills the fields
 * from the source filter under the keys code+"Above" and code+"Below". applyTo checks both fields
 * and writes them under the same keys into a given filter. Pressing Enter in a field only notifies
 * the listener; the values reach a filter only when applyTo is called.
 */
package scanner.filter.ui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import scanner.AdvancedFilter;
import scanner.filter.FilterChangeListener;
import scanner.filter.RangeFilter;
import trader.common.InvalidInputException;

/** Edits the range of one filter: above and below, numbers or blank. */
public class FilterEditor extends JPanel implements ActionListener {
    private final RangeFilter def;
    private final AdvancedFilter source;
    private final FilterChangeListener listener;
    private final JTextField above = new JTextField(6);
    private final JTextField below = new JTextField(6);

    public FilterEditor(RangeFilter def, AdvancedFilter source, FilterChangeListener listener) {
        super(new FlowLayout(FlowLayout.LEFT, 4, 0));
        this.def = def;
        this.source = source;
        this.listener = listener;
        add(new JLabel(def.getDisplayName() + " above"));
        add(above);
        add(new JLabel("below"));
        add(below);
        above.addActionListener(this);
        below.addActionListener(this);
        // Runs after both fields exist, so the editor opens showing the source's current values.
        refresh();
    }

    /** Shows the values of the filter it was made for. */
    public void refresh() {
        above.setText(source.get(def.getCode() + "Above"));
        below.setText(source.get(def.getCode() + "Below"));
    }

    /**
     * Writes the above value before checking the below one, so if the below field is invalid the
     * target already holds the new above value when the exception leaves.
     */
    public void applyTo(AdvancedFilter filter) throws InvalidInputException {
        filter.put(def.getCode() + "Above", number(above));
        filter.put(def.getCode() + "Below", number(below));
    }

    /**
     * Returns the trimmed text: blank stays "" so the bound is cleared, " 1.5 " becomes "1.5", and
     * "abc" throws with the filter's display name in the message.
     */
    private String number(JTextField field) {
        String text = field.getText().trim();
        if (text.length() == 0) return text;
        try {
            Double.parseDouble(text);
            return text;
        } catch (NumberFormatException e) {
            throw new InvalidInputException(def.getDisplayName() + ": not a number: " + text);
        }
    }

    public void actionPerformed(ActionEvent e) {
        listener.filterChanged();
    }
}
