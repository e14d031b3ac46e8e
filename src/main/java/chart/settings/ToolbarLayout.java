/*
 * Keeps a list of chart toolbar items consistent. createDefaultToolbar builds a selected default
 * list from ChartActions.ALL. applyDefaults upgrades a list saved under an older settings version
 * by inserting or selecting missing items and then rebuilds it without unknown or repeated
 * actions. refreshItems fills a ChartToolBar from the selected items. The list given to the
 * constructor is held directly, so every change here is visible through getItems and to whoever
 * passed it in. Several methods branch on ChartWindowConfig.flag.
 */
package chart.settings;

import com.ib.chart.ChartActionHandler;
import com.ib.chart.ChartActions;
import com.ib.chart.gui.ChartToolBar;

import java.util.Iterator;

import jutils.ComboUtils;

public class ToolbarLayout {

	/**
	 * These are settings version thresholds. applyDefaults adds a group when the saved version is
	 * below its threshold. For example, version 15 skips the groups up to INDICATOR_VERSION (14) and
	 * gets DRAWING_VERSION (16) and every later group.
	 */
	private static final int SYMBOL_VERSION = 8;
	private static final int VOLUME_VERSION = 9;
	private static final int GRID_VERSION   = 10;
	private static final int PERIOD_VERSION = 12;
	private static final int INDICATOR_VERSION   = 14;
	private static final int DRAWING_VERSION = 16;
	private static final int ZOOM_VERSION   = 17;
	private static final int TIME_VERSION   = 18;
	private static final int STYLE_VERSION  = 19;
	private static final int LINE_VERSION   = 22;
	private static final int ORDER_VERSION  = 23;
	private static final int ALERT_VERSION  = 24;
	private static final int NEWS_VERSION  =  25;
	private static final int REPLAY_VERSION  = 29;
	private static final int EXTRA_VERSION  = 30;
	/**
	 * TAIL_VERSION is the highest threshold, so with the flag clear a saved version of 31 or more
	 * gets no added items.
	 */
	private static final int TAIL_VERSION   = 31;
	
	/**
	 * Backing list shared with the constructor's caller; each helper below reads or writes it in
	 * place.
	 */
	private ArChartToolbarItem toolbarItems;
	
    private Iterator iterator() {
        return toolbarItems.iterator();
    }
    
    private void insertItem( int i, ChartToolbarItem item) {
        toolbarItems.add( i, item);
    }
    
    private void addItem( ChartToolbarItem item) {
        toolbarItems.add( item);
    }
    
    private int size() {
        return toolbarItems.size();
    }
    
    private Object getItem( int i) {
        return toolbarItems.get( i);
    }
    
    private void clearItems() {
        toolbarItems.clear();
    }
    
    private ChartToolbarItem[] toArray( ChartToolbarItem[] itemArray) {
        return (ChartToolbarItem[]) toolbarItems.toArray( itemArray);
    }
    
	public ToolbarLayout( ArChartToolbarItem items) {
		this.toolbarItems = items;
	}

	public ArChartToolbarItem getItems() {
		return toolbarItems;
	}
	
	/** Refills the toolbar with the selected, known items, leaving out the "Volatility" action. */
	public void refreshItems( ChartToolBar toolbar, ChartActionHandler actionHandler) {
	    boolean flag = ChartWindowConfig.flag;
		// Removing all components first means each call rebuilds the toolbar from scratch instead
		// of adding to the old buttons.
		toolbar.removeAll();
		for ( Iterator iterator = iterator(); iterator.hasNext();) {
			ChartToolbarItem item = (ChartToolbarItem) iterator.next();
			boolean canAddButton = item.isSelected();
			// With the flag clear, an item gets a button only if it is selected, its action name
			// is not "Volatility" and ChartActions.isKnown accepts its id.
			if ( !flag) {
		        if ( !canAddButton)
		            continue;
		        if ( ComboUtils.equalsText( item.getAction().getName(), "Volatility"))
		            continue;
		        canAddButton = ChartActions.isKnown( item.getAction().getId());
			}
			if ( canAddButton) {
				ChartAction action = item.getAction();
				// The action decides what goes on the toolbar; a ToolBarSeparator adds a separator
				// only when the toolbar already has components, and it returns no button.
				action.addToToolbar( toolbar, actionHandler, item);
			}
            // With the flag set, only the first item is looked at.
            if ( flag)
                break;
		}
	}

	public boolean containsAction( ChartAction ca) {
	    int index = toolbarItems.indexOfAction( ca);
		// With the flag clear, the index becomes 1 when found and 0 when absent, so the low bit
		// gives the answer. For example, index 4 becomes 1 and gives true, while -1 becomes 0 and
		// gives false.
		if ( !ChartWindowConfig.flag) {
		    index = index != -1 ? 1 : 0;
		}
		return ( index & 1) != 0;
	}
	
	public static ArChartToolbarItem createDefaultToolbar( boolean withSeparators) {
	    boolean flag = ChartWindowConfig.flag;
		ArChartToolbarItem defaultToolbar = new ArChartToolbarItem();
		ChartAction[] actions = ChartActions.ALL;
		// Items follow the order of ChartActions.ALL. Only default actions are added, each already
		// selected, and separators are added only when withSeparators is true.
		for ( int i = 0, n = actions.length; i < n; i++) {
			ChartAction action = actions[i];
			if ( !flag) {
			    if ( action.isDefault()) {
	                if ( withSeparators || !(action instanceof ToolBarSeparator)) {
	                    ChartToolbarItem toolbarItem = new ChartToolbarItem( action);
	                    defaultToolbar.add( toolbarItem);
	                    toolbarItem.setSelected( true);
	                }
			    }
			}
			if ( flag)
			    break;
		}
		return defaultToolbar;
	}

	/**
	 * Adds the items that a toolbar saved with an older settings version is missing, then rebuilds the item list.
	 * 
	 * @param toolbarSettingsVersion is the version that has been saved to the settings
	 */
	public void applyDefaults( int toolbarSettingsVersion) {
	    boolean flagged = ChartWindowConfig.flag;
	    // Each block tests the saved version against one threshold and then loads the next one, so
	    // the groups run in ascending order. For example, version 12 skips symbol, volume, grid
	    // and period, then runs indicator (14) through tail (31). Order matters because later
	    // inserts anchor on items that earlier ones add.
	    int ver = toolbarSettingsVersion;
	    int limit = SYMBOL_VERSION;
	    if ( !flagged) {
	        if ( ver < limit)
	            addSymbolItem();
	        ver = toolbarSettingsVersion;
	        limit = VOLUME_VERSION;
	    }
        if ( !flagged) {
            if ( ver < limit)
	            addVolumeItem();
	        ver = toolbarSettingsVersion;
	        limit = GRID_VERSION;
	    }
	    if ( !flagged) {
	        if ( ver < limit)
	            addGridItems();
            ver = toolbarSettingsVersion;
            limit = PERIOD_VERSION;
	    }
	    
        if ( !flagged) {
            if ( ver < limit)
	            addPeriodItems();
	        ver = toolbarSettingsVersion;
	        limit = INDICATOR_VERSION;
	    }

        if ( !flagged) {
            if ( ver < limit)
	            addIndicatorItems();
	        ver = toolbarSettingsVersion;
	        limit = DRAWING_VERSION;
	    }

        if ( !flagged) {
            if ( ver < limit)
	            addDrawingItems();
	        ver = toolbarSettingsVersion;
	        limit = ZOOM_VERSION;
	    }

        if ( !flagged) {
            if ( ver < limit)
	            addZoomItems();
	        ver = toolbarSettingsVersion;
	        limit = TIME_VERSION;
	    }

        if ( !flagged) {
            if ( ver < limit)
	            addTimeItems();
	        ver = toolbarSettingsVersion;
	        limit = STYLE_VERSION;
	    }

        if ( !flagged) {
            if ( ver < limit)
	            addStyleItems();
	        ver = toolbarSettingsVersion;
	        limit = LINE_VERSION;
	    }

        if ( !flagged) {
            if ( ver < limit)
	            addLineItems();
	        ver = toolbarSettingsVersion;
	        limit = ORDER_VERSION;
	    }

        if ( !flagged) {
            if ( ver < limit)
	            addOrderItems();
	        ver = toolbarSettingsVersion;
	        limit = ALERT_VERSION;
	    }

        if ( !flagged) {
            if ( ver < limit)
	            addAlertItems();
	        ver = toolbarSettingsVersion;
	        limit = NEWS_VERSION;
	    }

        if ( !flagged) {
            if ( ver < limit)
	            addNewsItems();
	        ver = toolbarSettingsVersion;
	        limit = REPLAY_VERSION;
	    }

        if ( !flagged) {
            if ( ver < limit)
	            addReplayItems();
	        ver = toolbarSettingsVersion;
	        limit = EXTRA_VERSION;
	    }

        if ( !flagged) {
            if ( ver < limit)
	            addExtraItems();
	        ver = toolbarSettingsVersion;
	        limit = TAIL_VERSION;
	    }
	    
        if ( ver < limit)
            addTailItems();
        
		// The inserts never check whether the action is already present, so this rebuild drops any
		// repeat and keeps the first occurrence.
		rebuildToolbar();
	}

	private void addSymbolItem() {
		insertAfter( ChartActions.SYMBOL, ChartActions.WINDOWS);
	}

    /** Inserts the first item after the second item, or appends it when the second item is missing or last */
	private void insertAfter( ChartAction action, ChartAction anchor) {
		boolean flag = ChartWindowConfig.flag;
	    int anchorIndex = toolbarItems.indexOfAction( anchor);
		ChartToolbarItem item = new ChartToolbarItem( action);
		// New items start selected so that refreshItems shows them right after an upgrade.
		item.setSelected( true);
		if ( !flag)
		    if ( anchorIndex != -1) {
		        // Inserting at anchor+1 places the item right after its anchor. With 6 items and
		        // the anchor at index 3, the item goes to index 4; with the anchor at index 5, the
		        // result is 6, equal to size, so the item is appended.
		        anchorIndex++;
		        if ( !flag) {
		            if ( anchorIndex < size()) {
		                insertItem( anchorIndex, item);
		                return;
		            }
		        }
		    }
		addItem( item);
	}
	
	/**
	 * This only selects the existing SYMBOL item; nothing is inserted, and nothing changes if the
	 * list lacks it.
	 */
	private void addVolumeItem() {
		setItemSelected( ChartActions.SYMBOL, true);
	}
	
	/** Sets the selection of the item holding the action, if there is one */
	private void setItemSelected( ChartAction action, boolean flag) {
		int i = toolbarItems.indexOfAction( action);
		if ( i != -1) {
			ChartToolbarItem item = (ChartToolbarItem) getItem( i);
			item.setSelected( flag);
		}
	}
	
	private void addGridItems() {
		insertAfter( ChartActions.GRID, ChartActions.APPEARANCE);
	}

	/**
	 * Both items anchor on VOLUME, so PERIOD, inserted second, lands before TIMEFRAME, giving
	 * VOLUME, PERIOD, TIMEFRAME.
	 */
	private void addPeriodItems() {
		insertAfter( ChartActions.TIMEFRAME, ChartActions.VOLUME);
		insertAfter( ChartActions.PERIOD, ChartActions.VOLUME);
	}
	
	/**
	 * These only select existing items; an absent action is skipped.
	 */
	private void addIndicatorItems() {
		setItemSelected( ChartActions.INDICATORS, true);
		setItemSelected( ChartActions.VOLUME, true);
	}

	private void addDrawingItems() {
		insertAfter( ChartActions.DRAWING, ChartActions.STUDIES);
	}

	private void addZoomItems() {
		insertAfter( ChartActions.ZOOM, ChartActions.APPEARANCE);
	}

	private void addTimeItems() {
		insertAfter( ChartActions.TIME, ChartActions.AUTOSCROLL);
	}

	/**
	 * Each style item anchors on the one inserted just before it, giving TIME, BAR_STYLE,
	 * CANDLE_STYLE, LINE_STYLE in a row.
	 */
	private void addStyleItems() {
		insertAfter( ChartActions.BAR_STYLE, ChartActions.TIME);
		insertAfter( ChartActions.CANDLE_STYLE, ChartActions.BAR_STYLE);
		insertAfter( ChartActions.LINE_STYLE, ChartActions.CANDLE_STYLE);
	}

	private void addLineItems() {
	    toolbarItems.remove( ChartActions.LINE_TOOL);
		insertAfter( ChartActions.LINE_TOOL, ChartActions.POINTER);
	}

	/**
	 * ORDERS anchors on LINE_TOOL, which addLineItems places after POINTER for versions below 22.
	 */
	private void addOrderItems() {
		insertAfter( ChartActions.ORDERS, ChartActions.LINE_TOOL);
	}

	private void addAlertItems() {
		insertAfter( ChartActions.ALERTS, ChartActions.ORDERS);
	}
	
    private void addNewsItems() {
        insertAfter( ChartActions.NEWS, ChartActions.TIME);
    }

    private void addReplayItems() {
        // REPLAY also anchors on LINE_TOOL, so it lands before any ORDERS item. An old list ends
        // up as POINTER, LINE_TOOL, REPLAY, REPLAY_SPEED, ORDERS, ALERTS.
        insertAfter( ChartActions.REPLAY, ChartActions.LINE_TOOL);
        insertAfter( ChartActions.REPLAY_SPEED, ChartActions.REPLAY);
    }
    
	private void addExtraItems() {
		// COMPARE follows TIMEFRAME and OVERLAY follows COMPARE, keeping the two adjacent.
		insertAfter( ChartActions.COMPARE, ChartActions.TIMEFRAME);
		insertAfter( ChartActions.OVERLAY, ChartActions.COMPARE);
	}
	
	private void addTailItems() {
	    // PERIOD_SEPARATOR is appended when FINISH is absent or last.
	    insertAfter( ChartActions.PERIOD_SEPARATOR, ChartActions.FINISH);
	}

	/**
	 * Rebuilds the item list, dropping items with unknown actions and repeated actions.
	 * Separators are always kept.
	 */
	private void rebuildToolbar() {
		// The array keeps the old order while the list is cleared and refilled. replaceItems
		// checks each item against the items already re-added.
		ChartToolbarItem[] toolbarItemArray = toArray( new ChartToolbarItem[size()]);
		clearItems();
		replaceItems( toolbarItemArray);
	}

    private void replaceItems(ChartToolbarItem[] toolbarItemArray) {
        boolean flag = ChartWindowConfig.flag;
		for ( int j = 0, n = toolbarItemArray.length; j < n; j++) {
			ChartToolbarItem item = toolbarItemArray[j];
			// stopFlag first holds whether the action id is known, then whether the rebuilt list
			// already holds the action. A non-separator item is added only when the final value is
			// false.
			boolean stopFlag = ChartActions.isKnown( item.getAction().getId());
            if ( !flag) {
			    if ( !stopFlag) {
	                // Items whose action id is not known are logged and dropped.
	                ComboUtils.info( "remove out-dated chart toolbar item " + item.getAction().getDisplayName());
	                continue;
	            }
	            // Separators skip the duplicate check, so repeated separators are all kept.
	            if ( item.getAction() instanceof ToolBarSeparator) {
	                addItem( item);
	                continue;
	            }
                stopFlag = containsAction( item.getAction());
			}
			if ( !stopFlag)
			    addItem( item);
			if ( flag)
			    break;
		}
    }
}
