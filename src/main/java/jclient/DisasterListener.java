package jclient;

import feature.disaster.DisasterRecovery;

/** After a recovery the panel looks its instrument up again. */
class DisasterListener implements DisasterRecovery {
  private final RapidOrderPanel panel;

  DisasterListener(RapidOrderPanel panel) {
    this.panel = panel;
  }

  public void recovered() {
    RapidOrderPanel.doLookUpAgain(panel);
  }
}
