/*
 * Each time the action fires, it opens the application's settings dialog named "GeneralSettings"
 * over the main window. The panel only supplies the application.
 */
package feature.details.order.components;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class GeneralSettingsAction extends AbstractAction {
  final OrderSettingsPanel panel;

  GeneralSettingsAction(final OrderSettingsPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    panel.getApplication().getSettingsDialogs().show(
        "GeneralSettings", panel.getApplication().getMainWindow());
  }
}
