package chart.settings;

import javax.swing.Icon;

import ji18n.Language;

import jtoolbar.ToolbarButton;

import trader.action.ResolvedAction;

/**
 * An action of the chart toolbar: its id, its key, and whether it is on the default toolbar
 * (DEFAULT), cannot be removed (LOCKED) or is always shown (FIXED). Actions with the same id are equal.
 */
public class ChartAction {
    public static final int DEFAULT = 1, LOCKED = 2, FIXED = 4;

    private final int id;
    private final Icon icon;
    private final String key;
    private final int flags;

    public ChartAction( int id, Icon icon, String key) {
        this( id, icon, key, 0);
    }

    public ChartAction( int id, Icon icon, String key, int flags) {
        this.id = id;
        this.icon = icon;
        this.key = key;
        this.flags = flags;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return key;
    }

    public String getDisplayName() {
        return Language.translate( key);
    }

    public boolean isDefault() {
        return ( flags & DEFAULT) != 0;
    }

    public boolean isLocked() {
        return ( flags & LOCKED) != 0;
    }

    public boolean isFixed() {
        return ( flags & FIXED) != 0;
    }

    public boolean isSeparator() {
        return false;
    }

    /** The action bound to its performer, which the context (an ActionResolver) supplies */
    public ResolvedAction resolve( Object context) {
        return ( ( ActionResolver) context).resolve( this);
    }

    public boolean matches( ResolvedAction cAction) {
        return cAction != null && key.equals( cAction.getKey().getKey());
    }

    /**
     * Adds a button for the action when the resolver supports it, enabled while it is active.
     * @return the button, or null when the resolver does not support the action
     */
    public ToolbarButton addToToolbar( ToolbarHost toolBar, ActionResolver resolver, ToolbarEntry entry) {
        ResolvedAction resolved = resolver.resolve( this);
        if ( resolved == null || !resolver.isSupported( resolved))
            return null;
        ToolbarButton button = new ToolbarButton( new ResolvedSwingAction( this, resolved));
        button.getButton().setEnabled( resolver.isActive( resolved));
        toolBar.addEntry( button);
        return button;
    }

    public boolean equals( Object o) {
        return o instanceof ChartAction && ( ( ChartAction) o).id == id;
    }

    public int hashCode() {
        return id;
    }

    public String toString() {
        return getDisplayName();
    }
}
