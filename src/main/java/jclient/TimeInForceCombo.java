/*
 * A combo box that adds nothing to JComboBox's own behaviour.
 */
package jclient;

import javax.swing.JComboBox;

class TimeInForceCombo extends JComboBox {
}
