package jclient.page;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;

import feature.integratedticket.marketdepth.MarketDepthWindow;
import jclient.SecurityQuote;
import jclient.TraderSession;

/**
 * What the hotkeys of a page window act on: its primary, secondary and tertiary actions, its
 * action list, market depth and closing.
 */
public class PageBinding
{
    public PageBinding(Window a_window, Action[] a_actions)
    {
        window = a_window;
        actions = new PageActions(Arrays.asList(a_actions));
        BINDINGS.add(this);
    }

    public void performPrimary()
    {
        actions.action(0).actionPerformed(null);
    }

    public void performSecondary()
    {
        actions.action(1).actionPerformed(null);
    }

    public void performTertiary()
    {
        actions.action(2).actionPerformed(null);
    }

    /** The depth of the page's selected security; without one, the tool asks for a symbol. */
    public void showMarketDepth()
    {
        Object selected = window instanceof PageWindow ? ((PageWindow)window).list.getSelectedValue() : null;
        if(selected != null)
        new MarketDepthWindow(TraderSession.instance(), ((SecurityQuote)selected).getSymbol()).setVisible(true);
        else
        HotkeyActions.marketDepth.perform(null, this);
    }

    public void close()
    {
        BINDINGS.remove(this);
        window.dispose();
    }

    public void closeAll()
    {
        Object[] all = BINDINGS.toArray();
        for(int i = 0; i < all.length; i++)
        ((PageBinding)all[i]).close();
    }

    /** The binding whose window has the focus, or null. */
    public static PageBinding focused()
    {
        Object[] all = BINDINGS.toArray();
        for(int i = 0; i < all.length; i++)
        if(((PageBinding)all[i]).window.isFocused())
        return (PageBinding)all[i];
        return null;
    }

    public PageActions actions()
    {
        return actions;
    }

    private static final List BINDINGS = new ArrayList();
    private final Window window;
    private final PageActions actions;
}
