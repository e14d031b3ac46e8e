/*
 * In preset mode, lists the fixed ParameterNames.VALUES and is hidden otherwise. The selected name
 * is written to the scanner content, and ListSelectionSync reaches the list and the stored index
 * through the static accessors.
 */
package scanner;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

import trader.common.tag.TagKeys;

public class ParameterListPanel extends ScannerPanelBase
{

    public ParameterListPanel( ScannerTab scannerTab)
    {
        super( scannerTab, TagKeys.LOCATION);
        // The list starts with the first entry selected, and the listener is added afterwards, so
        // this initial selection does not fire it.
        selectedIndex = 0;
        selectionListener = new ListSelectionSync( this);
        listModel = new DefaultListModel();
        list = new JList( listModel);
        list.setSelectionMode( ListSelectionModel.SINGLE_SELECTION);
        Object parameterNames[] = ParameterNames.VALUES;
        int count = parameterNames.length;
        for( int j = 0; j < count; j++)
        {
            listModel.addElement( parameterNames[ j]);
        }

        list.setSelectedIndex( selectedIndex);
        list.addListSelectionListener( selectionListener);
        setContent( list, true);
        setVisible( false);
    }

    public void activate()
    {
        if( !shouldShow())
            return;
        // If the content's exchange code is not listed, the current selection is kept and applied
        // again.
        int i = listModel.indexOf( getScannerContent().getExchangeCode());

        if( i != -1)
            list.setSelectedIndex( i);
        applySelectedValue();
    }

    @Override
    protected boolean shouldShow()
    {
        // Visible only in preset mode, the opposite of the scan type panel.
        boolean flag = getSearchState().isPresetMode();
        setVisible( flag);
        return flag;
    }

    /**
     * The same selected name is written as both the exchange code and the location code, which a local scan loads.
     */
    private void applySelectedValue()
    {
        getScannerContent().setExchangeCode( list.getSelectedValue().toString());
        getScannerContent().setLocationCode( list.getSelectedValue().toString());
    }

    static JList getList( ParameterListPanel panel)
    {
        return panel.list;
    }

    /**
     * Package accessors for the stored index, which is separate from the list's own selection.
     */
    static int getSelectedIndex( ParameterListPanel panel)
    {
        return panel.selectedIndex;
    }

    static int setSelectedIndex( ParameterListPanel panel, int selectedIndex)
    {
        panel.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    static void applySelectedValue( ParameterListPanel panel)
    {
        panel.applySelectedValue();
    }

    private final JList list;
    private final DefaultListModel listModel;
    private int selectedIndex;
    private final ListSelectionListener selectionListener;
}
