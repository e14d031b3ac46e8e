package jclient;

import javax.swing.JComboBox;

import feature.clearing.ClearingModel;

/** An account combo over the panel's clearing selection; linked while that has a linked account. */
class AccountComboBox extends JComboBox {
  private final ClearingSelection selection;

  AccountComboBox(ClearingModel model, ClearingSelection selection, boolean primary) {
    super(model);
    this.selection = selection;
    setEditable(!primary);
  }

  boolean isLinked() {
    return selection.getLinkedAccount() != null;
  }
}
