/*
 * On each combo action, stores the volatility panel's selected Value in the search state and
 * refreshes the context's controls.
 */
package scanner;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ValueSelectionListener implements ActionListener
{

    ValueSelectionListener( VolatilityPanel volatilitypanel)
    {
        owner = volatilitypanel;
    }

    public void actionPerformed( ActionEvent actionevent)
    {
        owner.getSearchState().setComboValue((Value)VolatilityPanel.getCombo( owner).getSelectedItem());
        owner.getContext().refreshControls();
    }

    final VolatilityPanel owner;
}
