package chart.settings;

import ji18n.Language;

import jtoolbar.ToolbarButton;

import jxmlable.DontObfuscate;

import trader.action.ResolvedAction;

/**
 * Toolbar action that stands for a separator. It resolves to nothing, never matches a resolved
 * action, and is always default and locked.
 */
public class ToolBarSeparator extends ChartAction implements DontObfuscate {

	public ToolBarSeparator() {
		super( -1, null, "Invalid key");
	}

	@Override
	public boolean isDefault() {
		return true;
	}

	@Override
	public boolean isLocked() {
		return true;
	}

	@Override
	public ResolvedAction resolve( Object obj) {
		return null;
	}
	
	@Override
	public boolean matches( ResolvedAction cAction) {
		return false;
	}

	@Override
	public String toString() {
		return Language.get("Separator");
	}

	@Override
	public boolean isSeparator() {
		return true;
	}

	/**
	 * Adds a separator to the toolbar unless the toolbar is still empty.
	 * @param toolBar is a place to put the separator in
	 * @return always <code>null</code>, a separator has no button
	 */
	@Override
	public ToolbarButton addToToolbar( ToolbarHost toolBar, ActionResolver resolver, ToolbarEntry entry) {
	    // Unless ChartWindowConfig.flag is set, no separator is placed at the start of an empty
	    // toolbar.
	    if ( !ChartWindowConfig.flag) {
	        if ( toolBar.getComponentCount() == 0)
	            return null;
	    }
	    toolBar.addSeparator();
	    return null;
	}	
}
