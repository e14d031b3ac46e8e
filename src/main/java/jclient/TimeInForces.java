package jclient;

import javax.swing.JComboBox;

import jfix.TimeInForceConverter;

/** The times in force orders may have. */
public class TimeInForces {
  public void fill(JComboBox combo) {
    for (int i = 0; i < TimeInForceConverter.NAMES.length; i++) {
      combo.addItem(TimeInForceConverter.NAMES[i]);
    }
  }
}
