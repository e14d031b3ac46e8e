/*
 * A menu action, labelled and given an icon from the keys passed in, that hides the panel's window
 * without disposing of it.
 */
package jclient;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import trader.action.ActionItem;
import trader.common.ImageKeys;
import trader.common.tag.TagKey;

/** Hides the rapid order panel's window; the menu item shows it again. */
class HideAction extends ActionItem {
  private final RapidOrderPanel panel;

  HideAction(RapidOrderPanel panel, TagKey name, ImageKeys image) {
    super(name.getText());
    this.panel = panel;
    putValue(SMALL_ICON, image.getImage());
  }

  public void actionPerformed(ActionEvent e) {
    Window window = SwingUtilities.getWindowAncestor(panel);
    // The panel has no window ancestor until it is added to one; in that case nothing happens.
    if (window != null) {
      window.setVisible(false);
    }
  }
}
