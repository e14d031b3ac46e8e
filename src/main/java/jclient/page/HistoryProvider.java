/*
 * Supplies the history observer for requests and reloads. It uses the page's parent model when the
 * page has a parent and the page's own model otherwise, and casts that model to HistoryObserver.
 */
package jclient.page;

import talrenex.history.HistoryObserver;
import talrenex.history.HistoryObserverProvider;

class HistoryProvider implements HistoryObserverProvider
{
    HistoryProvider(CompletedOrdersFilters a_owner)
    {
        page = a_owner;
    }

    public HistoryObserver provide()
    {
        return (HistoryObserver)(CompletedOrdersFilters.pageOf(page).parent() != null ? CompletedOrdersFilters.pageOf(page).parent().model() : CompletedOrdersFilters.pageOf(page).model());
    }

    final CompletedOrdersFilters page;
}
