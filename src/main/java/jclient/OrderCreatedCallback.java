package jclient;

import ji18n.Language;
import jutils.ComboUtils;
import jfa.allocations.AllocationParams;

/** Told whether an allocation profile fits the order; a misfit is shown on the panel. */
public class OrderCreatedCallback {
  private final RapidOrderPanel panel;
  private final OrderCreator creator;
  private final AllocationParams params;

  OrderCreatedCallback(RapidOrderPanel panel, OrderCreator creator, AllocationParams params) {
    this.panel = panel;
    this.creator = creator;
    this.params = params;
  }

  public void onInvalid(String reason) {
    ComboUtils.showMessage(panel, Language.get("faerr") + " " + params.getAccount() + ": " + reason + " (" + creator.getTotalQuantity() + ")");
  }
}
