/*
 * Swing combo box, optionally filled with the given items.
 */
package jclient;

import javax.swing.JComboBox;

class SelectionCombo extends JComboBox {
  SelectionCombo() {
  }

  SelectionCombo(String[] items) {
    super(items);
  }
}
