/*
 * Listens on one toolbar button; when the button fires an action, the toolbar's selector selects
 * that button, so the selector follows the last button used.
 */
package com.ib.chart.gui;

import feature.selector.Selector;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jtoolbar.ToolbarButton;

/** A toolbar button used: its toolbar's selector selects it. */
class EntrySelection implements ActionListener {
    final Selector selector;
    final ToolbarButton button;

    EntrySelection(Selector selector, ToolbarButton button) {
        this.selector = selector;
        this.button = button;
    }

    public void actionPerformed(ActionEvent e) {
        selector.setSelected(button);
    }
}
