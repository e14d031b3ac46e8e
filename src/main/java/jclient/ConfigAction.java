/*
 * A toolbar action that shows one check box per rapid-order field, three to a row. On OK it
 * applies each box both to the field's attribute and to the panel's component, then lays the panel
 * out again.
 */
package jclient;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import jcolumn.SpeedPanelAttributeCollection;
import trader.action.ActionItem;
import trader.common.ImageKeys;
import trader.common.tag.TagKey;

/** Lets the user choose which fields of the rapid order panel show. */
class ConfigAction extends ActionItem {
  private final RapidOrderPanel panel;

  ConfigAction(RapidOrderPanel panel, TagKey name, ImageKeys image) {
    super(name.getText());
    this.panel = panel;
    putValue(SMALL_ICON, image.getImage());
  }

  public void actionPerformed(ActionEvent e) {
    SpeedPanelAttributeCollection attribs = RapidOrderPanel.layoutOf(panel).getAttributes();
    JPanel choices = new JPanel(new GridLayout(0, 3));
    // The boxes are indexed like the attribute collection, so the second loop can match each box
    // to its attribute by position.
    JCheckBox[] boxes = new JCheckBox[attribs.getCount()];
    for (int i = 0; i < boxes.length; i++) {
      boxes[i] = new JCheckBox(attribs.getLabel(i), attribs.getAttribute(i).isVisible());
      choices.add(boxes[i]);
    }
    // Cancelling or closing the dialog leaves every field as it was.
    if (JOptionPane.showConfirmDialog(panel, choices, getValue(NAME).toString(), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
      return;
    }
    for (int i = 0; i < boxes.length; i++) {
      attribs.getAttribute(i).setVisible(boxes[i].isSelected());
      RapidOrderPanel.doSetComponentVisible(panel, attribs.getAttribute(i), boxes[i].isSelected());
    }
    panel.revalidate();
    panel.repaint();
  }
}
