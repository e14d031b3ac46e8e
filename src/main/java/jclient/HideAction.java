package jclient;

import java.awt.Container;
import java.awt.event.ActionEvent;

import trader.action.ActionItem;
import trader.common.ImageKeys;
import trader.common.tag.TagKey;

/** Hides the rapid order panel. */
class HideAction extends ActionItem {
  private final RapidOrderPanel panel;

  HideAction(RapidOrderPanel panel, TagKey name, ImageKeys image) {
    super(name.getText());
    this.panel = panel;
    putValue(SMALL_ICON, image.getImage());
  }

  public void actionPerformed(ActionEvent e) {
    Container parent = panel.getParent();
    panel.setVisible(false);
    if (parent != null) {
      parent.validate();
    }
  }
}
