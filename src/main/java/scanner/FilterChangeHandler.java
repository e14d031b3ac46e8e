package scanner;

import jutils.ComboUtils;
import scanner.filter.FilterChangeListener;
import trader.common.ValidationException;

/** Stores the edited filter values, or shows why they cannot be used, then updates the buttons. */
class FilterChangeHandler implements FilterChangeListener {
    final FilterPanel panel;

    FilterChangeHandler(FilterPanel panel) {
        this.panel = panel;
    }

    public void filterChanged() {
        try {
            panel.applyFilter();
        } catch (ValidationException e) {
            ComboUtils.showTooltip(panel, e.getMessage());
        }
        panel.getContext().updateButtons();
    }
}
