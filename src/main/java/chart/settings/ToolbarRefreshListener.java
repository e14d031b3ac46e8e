/*
 * Selection listener that calls ToolbarPositionPanel.refresh on its panel each time the selection
 * changes.
 */
package chart.settings;

import feature.selector.SelectionEvent;
import feature.selector.SelectionListener;

class ToolbarRefreshListener implements SelectionListener {

    final ToolbarPositionPanel panel;
    
    ToolbarRefreshListener( ToolbarPositionPanel panel) {
        this.panel = panel;
    }
    
    public void selectionChanged( SelectionEvent event) {
        ToolbarPositionPanel.refresh( panel);
    }

}
