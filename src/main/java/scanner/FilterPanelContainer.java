/*
 * Builds one filter editor for each filter that the scanner response defines for the current
 * instrument, all bound to the content's current advanced filter. collectFilter later gathers
 * every editor's values into a fresh AdvancedFilter and stores it in the scanner content. The
 * static wrappers let other classes in the package call the private rebuild and refresh steps.
 */
package scanner;

import java.util.ArrayList;
import java.util.List;

import jutils.ComboUtils;

import jxmlable.XmlGenerator;

import scanner.filter.FilterList;
import scanner.filter.ui.FilterEditor;

import trader.common.InvalidInputException;
import trader.common.ui.BasePanel;

class FilterPanelContainer extends BasePanel {
    
    /**
     * Holds FilterEditor objects; refresh and collect cast them back.
     */
    private final List filterPanels;
    final FilterPanel owner;

    private FilterPanelContainer( FilterPanel filterpanel) {
        filterPanels = new ArrayList();
        owner = filterpanel;
    }

    FilterPanelContainer( FilterPanel filterpanel, FilterPanelAccess access) {
        this( filterpanel);
    }

    public int getCount() {
        return filterPanels.size();
    }

    private void rebuildFilterPanels() {
        removeAll();
        revalidate();
        FilterList filterList = owner.getResponse().getFiltersFor( owner.getScannerContent().getInstrument());
        // When no advanced filter is set yet, the editors are created against an empty one.
        AdvancedFilter filter = owner.getScannerContent().getAdvancedFilter() != null ? owner.getScannerContent().getAdvancedFilter() : new AdvancedFilter();
        filterPanels.clear();
        for (int i = 0; i < filterList.size(); i++) {
            FilterEditor filterPanel = filterList.getFilter( i).createEditor( this, filter, FilterPanel.getFilterListener( owner));
            filterPanels.add( filterPanel);
        }

        // With zero filters, the layout is not updated and the container stays emptied by
        // removeAll.
        if (getCount() > 0) updateLayout();
    }

    private void refreshFilters() {
        for( int i = 0; i < filterPanels.size(); i++) {
            FilterEditor filterEditor = (FilterEditor)filterPanels.get( i);
            filterEditor.refresh();
        }
    }

    /**
     * If any editor's applyTo throws, the content keeps its previous filter, because it is
     * replaced only after every editor succeeds.
     */
    public void collectFilter() throws InvalidInputException { 
        AdvancedFilter filter = new AdvancedFilter();
        for( int i = 0; i < filterPanels.size(); i++) {
            FilterEditor filterPanel = (FilterEditor)filterPanels.get( i);
            filterPanel.applyTo( filter);
        }
        ComboUtils.log( XmlGenerator.getXml( filter));
        owner.getScannerContent().setAdvancedFilter( filter);
    }

    static void rebuildFilterPanels( FilterPanelContainer container) {
        container.rebuildFilterPanels();
    }

    static void refreshFilters( FilterPanelContainer container) {
        container.refreshFilters();
    }
}
