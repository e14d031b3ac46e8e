/*
 * Pairs an order wizard mode with a display label. A list or combo box shows the label through
 * toString, while equality compares only the mode.
 */
package feature.details.order.components;

import jsetting.OrderWizardMode;

class OrderWizardItem {
    public OrderWizardMode getMode() {
        return mode;
    }

    private final OrderWizardMode mode;
    private final String label;

    public OrderWizardItem(OrderWizardMode mode, String label) {
        this.mode = mode;
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        else if (obj instanceof OrderWizardItem) {
            // Two items with the same mode but different labels count as equal.
            return mode == ((OrderWizardItem)obj).mode;
        }
        return false;
    }

}
