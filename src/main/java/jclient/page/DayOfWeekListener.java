/*
 * Forwards each day-of-week filter change to its CompletedOrdersFilters, which then requests
 * history for the newly selected days.
 */
package jclient.page;

import veldaren.dayofweek.DayOfWeekChangeListener;

class DayOfWeekListener implements DayOfWeekChangeListener
{
    DayOfWeekListener(CompletedOrdersFilters a_owner)
    {
        page = a_owner;
    }

    public void onChange()
    {
        CompletedOrdersFilters.doRefresh(page);
    }

    final CompletedOrdersFilters page;
}
