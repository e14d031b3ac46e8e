package jclient.page;

import jaccount.AccountInfo;

import jclient.AccountPage;
import jclient.PageConfig;
import jclient.TraderSession;

import jcolumn.Layout;

/**
 * The completed-orders page: it has a history, shows all securities, and its model is the list
 * of its completed orders.
 */
public class CompletedOrdersPage extends AccountPage
{
    public CompletedOrdersPage(Layout a_layout)
    {
        super(new AccountInfo(TraderSession.instance().getDefaultAccount(), null), null, false);
        layout = a_layout;
        setConfig(new PageConfig(true, true));
        setModel(new CompletedOrdersModel());
    }

    public Layout getLayout()
    {
        return layout;
    }

    private final Layout layout;
}
