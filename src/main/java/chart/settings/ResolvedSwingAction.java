package chart.settings;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import trader.action.ResolvedAction;

/** The Swing action of a chart toolbar button: performs the resolved chart action. */
class ResolvedSwingAction extends AbstractAction {
    final ResolvedAction resolved;

    ResolvedSwingAction( ChartAction owner, ResolvedAction resolved) {
        super( owner.getDisplayName());
        this.resolved = resolved;
    }

    public void actionPerformed( ActionEvent e) {
        resolved.perform();
    }
}
