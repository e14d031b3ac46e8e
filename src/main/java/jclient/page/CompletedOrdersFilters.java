/*
 * Holds the filter state of a completed-orders page and keeps its history view in step. When the
 * page config has history, init builds the type, day and history filters, the seen-type set and
 * the listeners. A day change requests history for the selected days, a type change goes to
 * FilterChangeListener, and each history event goes to HistoryListener, which calls activate.
 * activate schedules the delayed RefreshTask reload; deactivate cancels it, removes the toolbar
 * and detaches listeners. The static accessors give those package classes access to the private
 * fields.
 */
package jclient.page;

import jattrib.attribs.history.CompletedEventType;

import java.util.Set;

import jclient.AccountSource;
import jclient.TraderSession;

import talrenex.history.CompletedEventFilter;
import talrenex.history.CompletedOrderHistory;
import talrenex.history.HistoryEventListener;
import talrenex.history.HistoryObserverProvider;

import jtoolbar.Toolbar;

import veldaren.dayofweek.DayOfWeekChangeListener;
import veldaren.dayofweek.DayOfWeekFilter;
import veldaren.enumfilter.EnumFilter;
import veldaren.enumfilter.EnumFilterListener;

import jutils.SyncHashSet;
import jutils.thread.DelayedTask;

import trader.common.ImageKeys;
import trader.common.tag.TagKeys;

public class CompletedOrdersFilters
{
    public CompletedOrdersFilters(AccountSource a_page)
    {
        // Created before the page is set. activate schedules it and deactivate cancels it.
        refreshTimer = DelayedTask.create(1000, new RefreshTask(this));

        page = a_page;

        // init reads page.config(), so page has to be assigned before this call. A null a_page
        // throws a NullPointerException here.
        init();
    }

    public EnumFilter getTypeFilter()
    {
        return typeFilter;
    }

    public CompletedEventFilter getHistoryFilter()
    {
        return historyFilter;
    }

    public DayOfWeekFilter getDayFilter()
    {
        return dayFilter;
    }

    protected void init()
    {
        // Without history, the filters, listeners, provider and seen set all stay null, so
        // getTypeFilter, getDayFilter and getHistoryFilter return null.
        if(page.config().hasHistory())
        {
            historyProvider = new HistoryProvider(this);

            dayListener = new DayOfWeekListener(this);

            typeFilter = new EnumFilter(CompletedEventType.FILTER);
            dayFilter = new DayOfWeekFilter(true);

            dayFilter.addListener(dayListener);

            typeListener = new FilterChangeListener(this);

            typeFilter.addListener(typeListener);

            // Shared set: HistoryListener adds event types to it, HistoryFilter reads it, and
            // clearSeen empties it on every type-filter change.
            seenTypes = new SyncHashSet();

            historyFilter = new HistoryFilter(this);

            fillListener = new HistoryListener(this);

            // Added last, once seenTypes and historyFilter exist, because the listener's events
            // write into seenTypes.
            history().addListener(fillListener);
        }
     }

    /**
     * Called by FilterChangeListener, so a new type selection starts with no seen types. The blink
     * signals the change on the toolbar.
     */
    private void clearSeen()
    {
        seenTypes.clear();

        app().ui().toolbars().blink(toolbar);
    }

    /**
     * Reached through DayOfWeekListener. Hidden pages are skipped; otherwise the history for the
     * day filter's selected days is requested, and the results go to historyProvider's observer.
     */
    private void refresh()
    {
        int mode = AbstractHotkeyAction.mode;

        if(mode == 0)
        if(page == null)
        return;

        if(page.isHidden())
        return;

        history().request(dayFilter.selectedDays(), historyProvider);
    }

    /**
     * Teardown in order: cancel the pending delayed reload, remove the toolbar, then, for pages
     * with history, cancel the outstanding request and detach the type and history listeners.
     */
    public void deactivate()
    {
        int mode = AbstractHotkeyAction.mode;

        refreshTimer.cancel();

        hideToolbar();

        if(mode == 0)
        if(page == null)
        return;

        if(!page.config().hasHistory())
        return;

        history().cancel(historyProvider);

        typeFilter.removeListener(typeListener);

        history().removeListener(fillListener);
    }

    /**
     * Schedules the delayed RefreshTask, whose delay of 1000 is set in the constructor.
     * HistoryListener calls this on each history event.
     */
    public void activate()
    {
        refreshTimer.schedule();
    }

    /**
     * With mode 0 the toolbar is built once and lazily: the type-filter helper is attached and the
     * toolbar is registered with historyFilter. Later calls return the same instance. With any
     * other mode nothing is built, and the current field, possibly null, is returned.
     */
    public Toolbar getToolbar()
    {
        int mode = AbstractHotkeyAction.mode;

        if(mode == 0)
        if(toolbar == null)
        {
            toolbar = new CompletedOrdersToolbar(this, TagKeys.DEFAULT, ImageKeys.FILTER).build(true);

            toolbarHelper = FilterToolbarSupport.attach(toolbar, true, typeFilter);

            app().ui().toolbars().register(toolbar, historyFilter);
        }

        return toolbar;
    }

    /**
     * In mode 0 the helper is detached and cleared first, and the method returns early when no
     * toolbar was ever built. The toolbar is then disposed and the field cleared, so the next
     * getToolbar builds a fresh one.
     */
    private void hideToolbar()
    {
        int mode = AbstractHotkeyAction.mode;

        if(mode == 0)
        {
        if(toolbarHelper != null)
        {
            toolbarHelper.detach();
            toolbarHelper = null;
        }

        if(toolbar == null)
        return;

        app().ui().toolbars().unregister(toolbar);
        }

        toolbar.dispose();

        toolbar = null;
    }

    /**
     * Looked up through the session on every call; RefreshTask, FilterChangeListener and
     * HistoryListener use it in this package.
     */
    protected CompletedOrderHistory history()
    {
        return app().getHistoryManager().completedOrders();
    }

    private TraderSession app()
    {
        return TraderSession.instance();
    }

    /**
     * These static accessors return the live private fields, not copies, to the listener, filter,
     * provider and task classes of this package.
     */
    static HistoryObserverProvider providerOf(CompletedOrdersFilters a_filters)
    {
        return a_filters.historyProvider;
    }

    static AccountSource pageOf(CompletedOrdersFilters a_filters)
    {
        return a_filters.page;
    }

    static void doRefresh(CompletedOrdersFilters a_filters)
    {
        a_filters.refresh();
    }

    static void doClearSeen(CompletedOrdersFilters a_filters)
    {
        a_filters.clearSeen();
    }

    static EnumFilter typeFilterOf(CompletedOrdersFilters a_filters)
    {
        return a_filters.typeFilter;
    }

    static DayOfWeekFilter dayFilterOf(CompletedOrdersFilters a_filters)
    {
        return a_filters.dayFilter;
    }

    static Set seenOf(CompletedOrdersFilters a_filters)
    {
        return a_filters.seenTypes;
    }

    static Toolbar toolbarOf(CompletedOrdersFilters a_filters)
    {
        return a_filters.toolbar;
    }

    static TraderSession appOf(CompletedOrdersFilters a_filters)
    {
        return a_filters.app();
    }

    private AccountSource page;
    private EnumFilter typeFilter;
    private DayOfWeekFilter dayFilter;
    private DayOfWeekChangeListener dayListener;
    private EnumFilterListener typeListener;
    private HistoryObserverProvider historyProvider;
    private HistoryEventListener fillListener;
    private CompletedEventFilter historyFilter;
    /**
     * Event types seen since the last type-filter change. In mode 0, HistoryFilter matches only
     * types found here.
     */
    private Set seenTypes;
    private Toolbar toolbar;
    private FilterToolbarHelper toolbarHelper;
    private final DelayedTask refreshTimer;
}
