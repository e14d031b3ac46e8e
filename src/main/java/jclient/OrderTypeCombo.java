package jclient;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import jibtypes.OrderTypeDescriptor;
import jibtypes.OrderTypeSpec;

/** The order types offered for the current instrument. */
class OrderTypeCombo extends JComboBox {
  OrderTypeSpec getSelectedType() {
    return (OrderTypeSpec) getSelectedItem();
  }

  void selectType(OrderTypeSpec type) {
    setSelectedItem(type);
  }

  /** Replaces the list; keep stays selected when it is still offered, else the type at index. */
  void setTypes(OrderTypeDescriptor types, int index, Object keep) {
    OrderTypeSpec[] specs = types.getTypes();
    boolean kept = keep != null && types.contains(keep);
    DefaultComboBoxModel model = new DefaultComboBoxModel(specs);
    // Selected before the model goes in, so re-selecting the kept type below fires no SELECTED
    // event (its price update would call setTypes again).
    if (kept) {
      model.setSelectedItem(keep);
    }
    setModel(model);
    if (kept) {
      setSelectedItem(keep);
    } else if (index >= 0 && index < specs.length) {
      setSelectedIndex(index);
    }
  }
}
