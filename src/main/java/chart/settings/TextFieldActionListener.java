/*
 * Action listener bound to one panel and one text field. Each action event passes both to
 * TimeSalesPanel.updateField, so the update gets the field this listener was made for.
 */
package chart.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

class TextFieldActionListener implements ActionListener {

    final JTextField field;
    final TimeSalesPanel panel;
    
    TextFieldActionListener( TimeSalesPanel panel, JTextField field) {
        this.panel = panel;
        this.field = field;
    }
    
    public void actionPerformed( ActionEvent event) {
        TimeSalesPanel.updateField( panel, field);
    }
}
