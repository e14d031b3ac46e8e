package chart.settings;

import java.util.ArrayList;

/** The items of a chart toolbar, in order. */
public class ArChartToolbarItem extends ArrayList {

    /** @return the index of the item holding the action, or -1 */
    public int indexOfAction( ChartAction action) {
        for ( int i = 0; i < size(); i++) {
            if ( ( ( ToolbarEntry) get( i)).getAction().equals( action))
                return i;
        }
        return -1;
    }

    /** Removes the item holding the action; @return whether there was one */
    public boolean remove( ChartAction action) {
        int i = indexOfAction( action);
        if ( i != -1)
            remove( i);
        return i != -1;
    }

    /** Puts a selected separator after the item at index i */
    public void addSeparatorAfter( int i) {
        ChartToolbarItem separator = new ChartToolbarItem( new ToolBarSeparator());
        separator.setSelected( true);
        add( i + 1, separator);
    }
}
