package trader.common.composite;

import trader.order.entry.FeaturePanel;

/** A feature tab held back until the user asks for more tabs. */
class DeferredTab {
    private final FeaturePanel entry;
    private final String label;

    DeferredTab(final FeaturePanel entry, final String label, final String tip) {
        this.entry = entry;
        this.label = label;
    }

    FeaturePanel getEntry() {
        return entry;
    }

    String getLabel() {
        return label;
    }
}
