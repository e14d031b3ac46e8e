/*
 * Decides whether a list of completed-event types matches; getToolbar registers it with the
 * toolbar. With mode 0, types not in the seen set are skipped. A seen type matches when the day
 * filter is inactive or the type filter rejects that type, and an empty array or no such type
 * gives false. With any other mode, the seen status of the first type is the answer.
 */
package jclient.page;

import jattrib.attribs.history.CompletedEventType;

import talrenex.history.CompletedEventFilter;

class HistoryFilter implements CompletedEventFilter
{
    HistoryFilter(CompletedOrdersFilters a_owner)
    {
        page = a_owner;
    }

    public boolean matches(CompletedEventType a_types[])
    {
        int mode = AbstractHotkeyAction.mode;

        boolean dayActive = CompletedOrdersFilters.dayFilterOf(page).isActive();

        for(int i = 0; i < a_types.length; i++)
        {
            boolean seen = CompletedOrdersFilters.seenOf(page).contains(a_types[i]);

            if(mode != 0)
            return seen;

            if(!seen)
            continue;

            if(!dayActive)
            return true;

            if(!CompletedOrdersFilters.typeFilterOf(page).accepts(a_types[i]))
            return true;
        }

        return false;
    }

    final CompletedOrdersFilters page;
}
