/*
 * Shows the completed-orders page in a frame. open builds the page content, initialises it and
 * attaches it to a fresh Tab, and builds a window only if the tab's content came out as a
 * CompletedOrdersPage. The window lists the page model in a JList under a toolbar holding the
 * filters' button. PageVisibility ties the page's hidden flag and the filters' activation to the
 * window opening and closing.
 */
package jclient.page;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ListModel;

import jclient.TraderSession;

import trader.tab.Tab;
import trader.tab.TabContext;

/**
 * A window showing the completed-orders page in a tab, with its filter toolbar. Showing the page
 * schedules its refresh (activate); closing it stops its history (deactivate).
 */
public class CompletedOrdersWindow extends JFrame
{
    CompletedOrdersWindow(CompletedOrdersPage a_page)
    {
        super("Completed Orders Page");
        page = a_page;
        filters = new CompletedOrdersFilters(page);
        JToolBar bar = new JToolBar();
        bar.add(filters.getToolbar().getButton());
        getContentPane().add(bar, BorderLayout.NORTH);
        // The cast needs the page model to be a ListModel; CompletedOrdersPage sets a
        // CompletedOrdersModel, which is a DefaultListModel.
        getContentPane().add(new JScrollPane(new JList((ListModel)page.model())), BorderLayout.CENTER);
        addWindowListener(new PageVisibility(this));
        setSize(500, 300);
    }

    /** Opens the completed-orders page; null when its content is not enabled. */
    public static CompletedOrdersWindow open()
    {
        CompletedOrdersPageContent content = new CompletedOrdersPageContent();
        content.init(TraderSession.instance(), new TabContext(content));
        Tab tab = new Tab();
        content.attach(tab);
        // Any other content, including none, makes open return null without building a window.
        if(!(tab.content() instanceof CompletedOrdersPage))
        return null;
        CompletedOrdersWindow window = new CompletedOrdersWindow((CompletedOrdersPage)tab.content());
        window.setVisible(true);
        return window;
    }

    final CompletedOrdersPage page;
    final CompletedOrdersFilters filters;
}

/**
 * Links window events to the page and its filters through the window's own fields.
 */
class PageVisibility extends WindowAdapter
{
    PageVisibility(CompletedOrdersWindow a_window)
    {
        window = a_window;
    }

    public void windowOpened(WindowEvent a_e)
    {
        // windowOpened is delivered only the first time the window is shown, so unhiding and
        // activation happen then.
        window.page.setHidden(false);
        window.filters.activate();
    }

    public void windowClosing(WindowEvent a_e)
    {
        // Hiding the page and deactivating the filters follow each close request on the window.
        window.page.setHidden(true);
        window.filters.deactivate();
    }

    final CompletedOrdersWindow window;
}
