package chart.settings;

import java.util.Iterator;

import jclient.ChartToolbars;

/**
 * Holds static helpers only and is never instantiated.
 */
class ChartConfigApplier {
    // make the constructor private to restrict access
    private ChartConfigApplier() {
    }
    
    /**
     * Syncs the toolbar items with the saved action list of the configuration and then drops that list.
     * @param config the configuration to update
     */
    public static void applyConfig( ChartWindowConfig config) {
        // The saved action list must be read before clearActions drops it. Its presence decides
        // whether items are stored at the end.
        boolean hadActions = loadSettings( config);
        // Without a saved list there is nothing to sync a new layout with, so the default stays.
        if ( hadActions)
            refreshLayout( config);
        
        clearActions( config);
        
        // Items are stored only when the configuration had a saved action list.
        if ( hadActions) {
            ChartToolbars.shared.storeItems( config.getToolbarItems(), config.getLayout());
        }
    }
    
    /**
     * @return <code>true</code> if the configuration had a saved action list
     */
    private static boolean loadSettings( ChartWindowConfig config) {
        boolean flag = ChartWindowConfig.flag;
        boolean actionsLoaded = config.getActions() != null;
        // Without the flag, a missing list gives a default layout, and an existing list is applied
        // to the current layout.
        if ( !flag)
            if ( !actionsLoaded) {
                config.setLayout( ChartToolbars.shared.createDefault());
                return actionsLoaded;
            } else {
                ChartToolbars.shared.applyActions( config.getActions(), config.getLayout());
            }
        if ( !flag)
            return actionsLoaded;
        config.setLayout( ChartToolbars.shared.createDefault());
        return actionsLoaded;
    }
    
    /** Generates a new layout */
    private static void refreshLayout( ChartWindowConfig config) {
        // This replaces whatever layout loadSettings set.
        config.setLayout( ChartToolbars.shared.createToolbar( false));
        syncSelection( config);
    }
    
    /** Selects the fixed items and the items whose action is in the saved action list */
    private static void syncSelection( ChartWindowConfig config) {
        boolean flag = ChartWindowConfig.flag;
        for ( Iterator it = config.getToolbarItems().iterator(); it.hasNext();) {
            ToolbarEntry button = (ToolbarEntry) it.next();
            if ( flag)
                return;
            if ( !button.getAction().isFixed()) { 
                int i = config.getActions().indexOf( button.getAction());
                if ( !flag) {
                    // An action at index 0 still counts: found maps to 1 and missing maps to 0.
                    i = i != -1 ? 1 : 0;
                }
                button.setSelected( i != 0);
            } else {
                button.setSelected( true);
            }
        }
    
        // Separators are placed only after every item's selection is set.
        addSavedSeparators( config);
    }
    
    /** Marks a separator at the item of each action that a separator follows in the saved action list */
    private static void addSavedSeparators( ChartWindowConfig config) {
        boolean flag = ChartWindowConfig.flag;
        ChartAction previousAction = null;
        for ( Iterator it = config.getActions().iterator(); it.hasNext();) {
            ChartAction action = (ChartAction) it.next();
            if ( !flag) {
                if ( action.isSeparator()) { 
                    // A leading separator has no previous action and is ignored. Only
                    // non-separators update previousAction.
                    if ( previousAction != null) {
                        int i = config.getToolbarItems().indexOfAction( previousAction);
                        if ( i != -1) {
                            config.getToolbarItems().addSeparatorAfter( i);
                        }
                    }
                } else
                    previousAction = action;
            } else {
                previousAction = action;
            }
            if ( flag)
                break;
        }
    }
    
    /** Clears the saved action list */
    private static void clearActions( ChartWindowConfig config) {
        config.setActions( (ArChartAction) null);
    }
}
