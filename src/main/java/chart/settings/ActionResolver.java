/*
 * Declares how a chart action becomes a resolved action and how a string key maps to an action
 * key. It also declares whether a resolved action is supported, active and checked.
 */
package chart.settings;

import trader.action.ActionKey;
import trader.action.ResolvedAction;

public interface ActionResolver {
    public ResolvedAction resolve( ChartAction ca);
    public ActionKey resolveKey( String key);
    public boolean isSupported( ResolvedAction cAction);
    public boolean isActive( ResolvedAction cAction);
    public boolean isChecked( ResolvedAction cAction);
}
