/*
 * A button action built from a tag key that switches its DividerPanel between expanded and
 * collapsed each time it is performed.
 */
package scanner;

import java.awt.event.ActionEvent;

import trader.action.ButtonAction;
import trader.common.tag.TagKey;

/** Expands or collapses the settings header. */
class ExpandAction extends ButtonAction {
    final DividerPanel panel;

    ExpandAction(DividerPanel panel, TagKey key) {
        super(key);
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.toggle();
    }
}
