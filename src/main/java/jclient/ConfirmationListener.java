package jclient;

import veldaren.ConfirmationCallback;

/** Told of the short-sale answer: a refusal sends focus back to the first field. */
class ConfirmationListener implements ConfirmationCallback {
  private final RapidOrderPanel panel;

  ConfirmationListener(RapidOrderPanel panel) {
    this.panel = panel;
  }

  public void onAnswer(boolean confirmed) {
    if (!confirmed) {
      panel.focusFirstField();
    }
  }
}
