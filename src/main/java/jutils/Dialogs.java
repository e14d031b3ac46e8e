/*
 * Shows a plain message box over the parent, holding the text of a tag key.
 */
package jutils;

import java.awt.Component;

import javax.swing.JOptionPane;

import trader.common.tag.TagKey;

/** Messages to the user. */
public class Dialogs {
    public static void showMessage(Component parent, TagKey message) {
        JOptionPane.showMessageDialog(parent, message.getText());
    }
}
