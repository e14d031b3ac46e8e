/*
 * Lists the scan types valid for the current instrument and location tree; the panel is hidden in
 * preset mode. activate rebuilds the list with its listener detached. When nothing matches, it
 * shows the INVALID placeholder. It keeps the current scan type selected when that type is listed.
 * Otherwise it selects the first entry and writes it to the content.
 */
package scanner;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.ToolTipManager;
import javax.swing.event.ListSelectionListener;

import trader.common.tag.TagKeys;

public class ScanTypePanel extends ScannerPanelBase {
	
    private final JList list;
    private final DefaultListModel listModel;
    private final ListSelectionListener selectionListener = new ScanTypeSelectionListener( this);
    
	public ScanTypePanel( ScannerTab scannerTab) {
		super( scannerTab, TagKeys.SCAN_TYPE);
		listModel = new DefaultListModel();
		list = new JList( listModel);
		list.setCellRenderer( new ScanTypeCellRenderer( this, null));
		list.setSelectionMode( ListSelectionModel.SINGLE_SELECTION);
		setContent( list, true);
        ToolTipManager.sharedInstance().registerComponent( list);
	}
    
    @Override
    protected boolean shouldShow() {
        boolean show = getSearchState().isPresetMode();
        boolean  showPanel = !show;
        setVisible( showPanel);
        return showPanel;
    }

	public void activate() {
        if (!shouldShow()) return;
        ScanParameterResponse scanParams = getSearchState().getParameters();
        // Until scan parameters arrive, the list is left as it is.
        if (scanParams == null) return;

        list.removeListSelectionListener( selectionListener);
        scanParams = getSearchState().getParameters();

        ScanTypeList scanList = scanParams.getScanTypeList();
        Vector filteredList = null;
        if (scanList != null) {
            filteredList = scanList.forInstrument( getSearchState().getContent().getInstrument(), getSearchState().getParameters().getLocationTree());
        }

        listModel.removeAllElements();
        Vector displayedList = new Vector();
        // A missing list or no matches both leave INVALID as the only entry.
        if (filteredList == null || filteredList.isEmpty()) {
            displayedList.add( ScanType.INVALID);
        } else {
            displayedList.addAll( filteredList);
        }
        
        Iterator iter = displayedList.iterator();
        while (iter.hasNext()) {
            listModel.addElement( iter.next());
        }
        
        ScanType currentSelection = getScannerContent().getScanType();
        int index = displayedList.indexOf(  currentSelection);
        if (index >= 0) {
            list.setSelectedValue( currentSelection, true);
        }
        // displayedList always has at least one entry, so an unlisted scan type always falls back
        // to entry 0. Example: the current type Z with entries X and Y selects X and stores it;
        // with no matches, INVALID is stored.
        if (index < 0 && !listModel.isEmpty()) {
            list.setSelectedIndex( 0);
            getScannerContent().setScanType( (ScanType)listModel.get( 0));
        }
        // Reattached only after selection and content are settled, so that settling does not fire
        // the listener.
        list.addListSelectionListener( selectionListener);
	}

    static JList getList( ScanTypePanel panel) {
        return panel.list;
    }
	
}
