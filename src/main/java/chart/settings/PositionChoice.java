/*
 * Connects one radio button of ToolbarPositionPanel to the panel's shared Selector; a click makes
 * the button's position label the selection, and the selector's listeners then redraw the preview.
 */
package chart.settings;

import feature.selector.Selector;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** A toolbar position button: selects its position. */
class PositionChoice implements ActionListener {
    final Selector selector;
    final String position;

    PositionChoice( Selector selector, String position) {
        this.selector = selector;
        this.position = position;
    }

    public void actionPerformed( ActionEvent e) {
        selector.setSelected( position);
    }
}
