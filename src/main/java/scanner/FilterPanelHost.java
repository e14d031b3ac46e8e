/*
 * Contract for a filter panel that can be activated and deactivated, exposes primary and secondary
 * components, and applies its filter, which may fail with InvalidInputException.
 */
package scanner;

import java.awt.Component;

import trader.common.InvalidInputException;

public interface FilterPanelHost {

    public abstract void activate();
    public abstract void deactivate();
    
    public abstract Component getPrimaryComponent();
    public abstract Component getSecondaryComponent();
    public abstract void applyFilter() throws InvalidInputException;
    
}
