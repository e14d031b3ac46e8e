/*
 * A text field whose preferred width fits six columns; input length is not limited.
 */
package jclient;

import javax.swing.JTextField;

class EntryTextField extends JTextField {
  EntryTextField() {
    super(6);
  }
}
