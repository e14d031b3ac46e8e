/*
 * Task behind the delayed refresh timer: it reloads completed-order history through the filters'
 * history provider.
 */
package jclient.page;

class RefreshTask implements Runnable
{
    RefreshTask(CompletedOrdersFilters a_owner)
    {
        page = a_owner;
    }

    public void run()
    {
        page.history().reload(CompletedOrdersFilters.providerOf(page));
    }

    final CompletedOrdersFilters page;
}
