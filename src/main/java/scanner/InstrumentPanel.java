/*
 * Lists the instruments from the current scan parameters in a single-selection list and selects
 * the instrument held in the scanner content. activate rebuilds the list on each call with the
 * selection listener detached, so clearing and selecting in code do not fire it. The listener is
 * reattached on each of the three return paths.
 */
package scanner;

import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

import jclient.TraderSession;

import trader.common.tag.TagKeys;

public class InstrumentPanel extends ScannerPanelBase {

    private final JList list;
    private final DefaultListModel listModel;
    private final ListSelectionListener selectionListener = new InstrumentSelectionListener( this);

    public InstrumentPanel( ScannerTab scannerTab) {
        super( scannerTab, TagKeys.INSTRUMENT);
        listModel = new DefaultListModel();
        list = new JList( listModel);
        list.setSelectionMode( ListSelectionModel.SINGLE_SELECTION);
        list.addListSelectionListener( selectionListener);
        setContent( list, true);
    }

    @Override
    public void activate() {
        list.removeListSelectionListener( selectionListener);
        listModel.removeAllElements();
        Vector instruments = getSearchState().getParameters().getInstrumentList();
        // Iterates a copy rather than the parameters' own vector.
        if (instruments != null) instruments = (Vector)instruments.clone();
        // markers are only inserted when the server list does not already contain them
        boolean includeNonStandard = (instruments == null) ? false : 
            !instruments.contains( Instrument.NON_STANDARD);
        // Non-standard markers also require the session to enable them and the search state to
        // show them.
        includeNonStandard = includeNonStandard && TraderSession.getInstance().isNonStandardEnabled() && getSearchState().showsNonStandard();
        // A null or empty instrument list shows only the DEFAULT entry.
        if (instruments == null) {
            listModel.addElement( Instrument.DEFAULT);
            list.setSelectedValue( getScannerContent().getInstrument(), true);
            list.addListSelectionListener( selectionListener);
            return;
        }
        if (instruments.size() <=0) {
            listModel.addElement( Instrument.DEFAULT);
            list.setSelectedValue( getScannerContent().getInstrument(), true);
            list.addListSelectionListener( selectionListener);
            return;
        }
        
        java.util.Iterator iter = instruments.iterator();
        while (iter.hasNext()) {
            Instrument instrument = (Instrument)iter.next();
            listModel.addElement( instrument);
            // Example: for instruments A and B where only A has non-standard entries, the model
            // becomes A, NON_STANDARD, B.
            if (includeNonStandard) {
                if (instrument.hasNonStandard()) {
                    listModel.addElement( Instrument.NON_STANDARD);
                }
            }
        }

        list.setSelectedValue( getScannerContent().getInstrument(), true);
        list.addListSelectionListener( selectionListener);
    }

    @Override
    protected boolean shouldShow() {
        return true;
    }

    /**
     * Package accessor for the list, used by code outside this class.
     */
    static JList getList( InstrumentPanel panel) {
        return panel.list;
    }

}
