package trader.common.composite;

import veldaren.TabPaneStyle;
import veldaren.TabPolicy;

/** The style of the horizontal tab panes: they move and select as the default policy allows. */
class TabUi implements TabPaneStyle {
    public boolean allowsMove(final int from) {
        return TabPolicy.DEFAULT.allowsMove(from);
    }

    public boolean allowsSelect(final int toSelect) {
        return TabPolicy.DEFAULT.allowsSelect(toSelect);
    }
}
