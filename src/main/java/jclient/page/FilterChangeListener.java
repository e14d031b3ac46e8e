/*
 * Reacts to type-filter changes by clearing the seen event types. In mode 0, when the day filter's
 * active flag differs from the type filter's, it sets the day flag to match, stamped with
 * Clock.now(), and returns without reloading. In every other case it reloads history through the
 * owner's provider.
 */
package jclient.page;

import veldaren.enumfilter.EnumFilterListener;

import jutils.Clock;

class FilterChangeListener implements EnumFilterListener
{
    FilterChangeListener(CompletedOrdersFilters a_owner)
    {
        page = a_owner;
    }

    public void onChange()
    {
        int mode = AbstractHotkeyAction.mode;

        CompletedOrdersFilters.doClearSeen(page);

        boolean typeActive = CompletedOrdersFilters.typeFilterOf(page).isActive();

        if(mode == 0)
        {
        if(CompletedOrdersFilters.dayFilterOf(page).isActive() != typeActive)
        {
            CompletedOrdersFilters.dayFilterOf(page).setActive(Clock.now(), typeActive);

            if(mode == 0)
            return;
        }
        }

        page.history().reload(CompletedOrdersFilters.providerOf(page));
    }

    final CompletedOrdersFilters page;
}
