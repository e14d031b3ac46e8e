package jclient.page;

import jattrib.attribs.history.CompletedEventType;

import jclient.HistoryRecord;

import talrenex.history.HistoryEventListener;

class HistoryListener
    implements HistoryEventListener
{
    HistoryListener(CompletedOrdersFilters a_owner)
    {
        page = a_owner;
    }

    /**
     * When mode is 0, records the event type as seen if the page shows all or contains the event's
     * quote, and schedules the page's reload. Null types are ignored.
     */
    public void onEvent(HistoryRecord a_e)
    {
        int mode = AbstractHotkeyAction.mode;

        CompletedEventType eType = a_e.details().eventType();

        if(mode == 0)
        {
        if(eType != null)
        {
        if(CompletedOrdersFilters.pageOf(page).config().showsAll())
        CompletedOrdersFilters.seenOf(page).add(eType);
        else
        if(CompletedOrdersFilters.pageOf(page).contains(a_e.quote()))
        CompletedOrdersFilters.seenOf(page).add(eType);
        }

        // The toolbar is refreshed after every event when mode is 0, including ignored ones.
        CompletedOrdersFilters.appOf(page).ui().toolbars().blink(CompletedOrdersFilters.toolbarOf(page));

        // The rows reload shortly after, once the history has stored the order.
        page.activate();
        }
    }

    final CompletedOrdersFilters page;
}
