/*
 * Sets up the completed-orders main content. With mode 0, init skips all setup when the context's
 * features are disabled. createPage builds a CompletedOrdersPage with a column layout chosen from
 * the settings.
 */
package jclient.page;

import jclient.AccountSource;
import jclient.TraderSession;

import jcolumn.Layout;
import jcolumn.LayoutRegistry;

import jsetting.MainContent;

import trader.tab.Tab;
import trader.tab.TabContext;

public class CompletedOrdersPageContent extends MainContent
{
    @Override
    public void init(TraderSession a_session, TabContext a_context)
    {
        if(AbstractHotkeyAction.mode == 0)
        {
            if(!context().features().isEnabled())
            return;
        }
        
        super.init(a_session, a_context);
    }

    @Override
    protected AccountSource createPage()
    {
        return new CompletedOrdersPage(layout());
    }

    private Layout layout()
    {
        // The setting "Default" maps to the registered layout named CompletedOrders; any other
        // name is looked up exactly as given.
        if(settings().layoutName().equals("Default"))
        {
            return LayoutRegistry.find("CompletedOrders");
        }
        else
        {
            return LayoutRegistry.find(settings().layoutName());
        }
    }

    @Override
    public void attach(Tab a_tab)
    {
        super.attach(a_tab);

        if(a_tab.content() instanceof CompletedOrdersPage)
        {
        }
    }
}
