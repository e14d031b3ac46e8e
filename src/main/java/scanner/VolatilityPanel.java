/*
 * Shows a labelled combo of values from the search state's combo setting; the panel is visible
 * only when such a setting exists and is selectable. activate repopulates the combo with its
 * listener detached. It selects the saved value or, when none is saved, picks a default and stores
 * it in the search state. It then sets the label to the setting's label.
 */
package scanner;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;

import jclient.TraderSession;

import jfix.VolType;

import veldaren.ValueComboBox;

import trader.common.UiFactory;
import trader.common.tag.TagKeys;
import trader.order.entry.FieldLabel;

public class VolatilityPanel extends ScannerPanelBase {
    
    /**
     * Matched against the setting's label to decide whether the volatility preference chooses the
     * default.
     */
    private static final String volatilityLabel = "Display volatility as";
    
    private final FieldLabel labelField;
    private final DefaultComboBoxModel comboModel = new DefaultComboBoxModel();
    private final ValueComboBox combo = new ValueComboBox( comboModel);
    private final ActionListener comboListener = new ValueSelectionListener( this);
    
    public VolatilityPanel( ScannerTab scannerTab) {
        super( scannerTab, TagKeys.VOLATILITY);
        labelField = new FieldLabel( combo, "");
        labelField.setLabelFor( combo);
        JPanel panel = new JPanel();
        panel.setLayout( new BoxLayout( panel, BoxLayout.LINE_AXIS));
        panel.add( labelField);
        panel.add( UiFactory.createHorizontalGap());
        panel.add( combo);
        setContent( panel, true);
        setPreferredSize( null);
    }

    public void activate() {
        if (!shouldShow()) return;

        combo.removeActionListener( comboListener);

        comboModel.removeAllElements();
        
        ComboSetting setting = getSearchState().findComboSetting();
        // Values are used only when the setting exists and is selectable; otherwise the combo
        // stays empty.
        ValueList valueList = (getSearchState().isComboSelectable()) ? (setting == null) ? null : setting.getValues() : null;

        ValueList displayedList = new ValueList();
        if (valueList != null) {
            displayedList.addAll( valueList);
        }
        
        Iterator iter = displayedList.iterator();
        while (iter.hasNext()) {
            comboModel.addElement( iter.next());
        }
        
        // a selection is only made when the setting offers values
        if (!displayedList.isEmpty()) {
            Value value = getSearchState().getComboValue();
            if (value != null) {
                combo.setSelectedItem( value);
            } else {
                // setting is non-null here, since displayedList can only have entries copied from
                // it.
                boolean labelFound = volatilityLabel.equals( setting.getLabel());
                
                // Example: with the matching label, two values and an ALTERNATIVE preference,
                // index 1 is chosen; any other preference takes index 0.
                if (labelFound && setting.getValues().size() == 2) {
                    VolType defaultType = TraderSession.getInstance().getPreferences().getVolatilityPreference().getType();
                    Value defaultValue = (Value) setting.getValues().get( defaultType.equals( VolType.ALTERNATIVE) ? 1 : 0);
                    combo.setSelectedItem( defaultValue);
                    getSearchState().setComboValue( defaultValue);
                } else if (!setting.getValues().isEmpty()) {
                    combo.setSelectedItem( setting.getValues().get( 0));
                    getSearchState().setComboValue( (Value) setting.getValues().get( 0));
                }
            }
        }
        // Keeps the maximum width but caps the height at the preferred height, so the box layout
        // does not stretch the combo vertically.
        combo.setMaximumSize( new Dimension( combo.getMaximumSize().width, combo.getPreferredSize().height));
        
        // The label is set only for a selectable setting; otherwise it keeps its previous text.
        setting = getSearchState().findComboSetting();
        if (setting != null && getSearchState().isComboSelectable()) {
            labelField.setText( setting.getLabel());
        }

        combo.addActionListener( comboListener);
    }

    @Override
    protected boolean shouldShow() {
        ComboSetting setting = getSearchState().findComboSetting();
        // A missing setting hides the panel; otherwise it is shown only when the setting is
        // selectable.
        boolean show = setting == null ? false : getSearchState().isComboSelectable();
        setVisible( show);
        return show;
    }

    static ValueComboBox getCombo( VolatilityPanel panel) {
        return panel.combo;
    }

}
