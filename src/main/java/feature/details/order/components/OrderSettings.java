package feature.details.order.components;

import jsetting.OrderWizardMode;

/** The order panel's settings. */
class OrderSettings {
  /** 0: the state shows in colored text; 1: on a colored background. */
  int displayMode;
  OrderWizardMode wizardMode = OrderWizardMode.NEVER;
  int defaultQuantity = 100;

  int getDisplayMode() {
    return displayMode;
  }
}
