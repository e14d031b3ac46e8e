/*
 * Holds one Swing component, fixed when it is built, and hands it back.
 */
package jclient;

import javax.swing.JComponent;

class ComponentHolder {
  private final JComponent component;

  ComponentHolder(JComponent component) {
    this.component = component;
  }

  JComponent getComponent() {
    return component;
  }
}
