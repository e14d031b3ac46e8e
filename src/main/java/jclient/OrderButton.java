/*
 * A coloured Swing button that listens to its own clicks and, on each one, asks the given
 * ActionHelper to invoke the method named at construction.
 */
package jclient;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import jutils.ActionHelper;

/** A button that calls the named method of the helper's target. */
class OrderButton extends JButton implements ActionListener {
  private final ActionHelper helper;
  private final String method;

  OrderButton(ActionHelper helper, String label, String method, Color color) {
    super(label);
    this.helper = helper;
    this.method = method;
    setForeground(color);
    addActionListener(this);
  }

  public void actionPerformed(ActionEvent e) {
    helper.invoke(method);
  }
}
