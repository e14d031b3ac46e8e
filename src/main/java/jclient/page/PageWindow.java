/*
 * Shows one session page as a list of securities in a frame. Text typed in the field becomes a
 * PendingOrder handed to the security lookup. A single-contract answer adds that contract's quote
 * to the page and marks the session changed. stateChanged, registered as a session change
 * listener, then refills the list. The menu items pass this window's binding to hotkey handlers.
 * The binding's action 0 inserts the selected securities and action 1 all of them, both through
 * the window's ComponentHolder.
 */
package jclient.page;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import elrelin.Contract;
import elrelin.ContractDetailsList;

import jaccount.AccountInfo;

import jclient.AccountPage;
import jclient.OrderKey;
import jclient.SecurityLookup;
import jclient.SecurityQuote;
import jclient.TraderSession;

import jfix.LegAction;
import jfix.PendingOrder;
import jfix.SideConverter;

/**
 * A page window: the securities of one page of the session, a field to add one ("IBM", "ES
 * 20270319", "AAPL 20270115 190 C"), and the page menu run through the hotkey handlers.
 */
public class PageWindow extends JFrame implements ChangeListener, ActionListener, SecurityLookup.Callback
{
    public PageWindow(AccountPage a_page)
    {
        // The title number is the page count before this page is registered, plus one; with two
        // pages already, the title is Page 3.
        super("Page " + (TraderSession.instance().pages().getSources().length + 1));
        page = a_page;
        TraderSession.instance().pages().register(page);
        // Read after register: if the count goes from 2 to 3, the index is 2, one less than the
        // title's number.
        index = TraderSession.instance().pages().getSources().length - 1;
        holder = new ComponentHolder(new PositionInserter());
        // The order of this array fixes what the binding runs. performPrimary calls index 0, which
        // inserts the selection, and performSecondary calls index 1, which inserts all.
        binding = new PageBinding(this, new Action[] { new InsertSelected(this), new InsertAll(this) });
        getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
        getContentPane().add(field, BorderLayout.NORTH);
        field.addActionListener(this);
        JMenu menu = new JMenu("Page");
        menu.add(new ActionWrapper("Insert underlying", HotkeyActions.performPrimary, binding));
        menu.add(new ActionWrapper("Insert all underlyings", HotkeyActions.performSecondary, binding));
        menu.add(new ActionWrapper("Market depth", HotkeyActions.marketDepthAction, binding));
        menu.add(new ActionWrapper("Close", HotkeyActions.closeAction, binding));
        menu.add(new ActionWrapper("Close all pages", HotkeyActions.closeAllAction, binding));
        setJMenuBar(new JMenuBar());
        getJMenuBar().add(menu);
        // Without this listener, stateChanged would not run after onAnswer marks the session
        // changed, and the list would not show the added security.
        TraderSession.instance().addChangeListener(this);
        addWindowListener(new PageActivation(this));
        setSize(400, 300);
    }

    /** Opens a new page for the default account; the main window's first focus goes on to it. */
    public static PageWindow open()
    {
        PageWindow window = new PageWindow(new AccountPage(new AccountInfo(TraderSession.instance().getDefaultAccount(), null), null, false));
        new PageWindowHandler(window);
        window.setVisible(true);
        return window;
    }

    /** Looks the typed security up; the answer adds it. */
    public void actionPerformed(ActionEvent a_e)
    {
        // Input is upper-cased and split on whitespace; blank input returns before any lookup.
        StringTokenizer t = new StringTokenizer(field.getText().toUpperCase());
        if(!t.hasMoreTokens())
        return;
        PendingOrder p = new PendingOrder();
        p.setSymbol(t.nextToken());
        p.setSecType(LegAction.STOCK);
        // A second token is taken as the expiry and turns the stock into a future.
        if(t.hasMoreTokens())
        {
            p.setExpiry(t.nextToken());
            p.setSecType(LegAction.FUTURE);
        }
        // Exactly two tokens left after symbol and expiry make an option. For "AAPL 20270115 190
        // C" that gives strike 190.0, a right from 'C' and type OPTION. Three or five tokens stay
        // a future, and a non-numeric strike makes parseFloat throw NumberFormatException.
        if(t.countTokens() == 2)
        {
            p.setStrike(Float.parseFloat(t.nextToken()));
            p.setRight(SideConverter.fromChar(t.nextToken().charAt(0)));
            p.setSecType(LegAction.OPTION);
        }
        TraderSession.instance().getSecurityLookup().lookup(p, this);
    }

    public void onAnswer(ContractDetailsList a_contracts, List a_details)
    {
        // Zero or several contracts leave the page and the field untouched.
        if(a_contracts.size() != 1)
        return;
        page.add(TraderSession.instance().getQuoteManager().getQuote((Contract)a_contracts.get(0)));
        // The field is cleared only after a successful add, so an unmatched entry stays visible.
        field.setText(null);
        TraderSession.instance().changed();
    }

    public void stateChanged(ChangeEvent a_e)
    {
        // The list is replaced as a whole from the page's current securities.
        list.setListData(page.getSecurities());
    }

    static void insertSelected(PageWindow a_window)
    {
        // Each selected quote is enqueued under an OrderKey made of its position in the selection
        // and this window's page index. flush runs once after the loop; with nothing selected,
        // only flush runs.
        StackInserter inserter = new StackInserter(a_window.holder);
        List selected = a_window.list.getSelectedValuesList();
        for(int i = 0; i < selected.size(); i++)
        inserter.enqueue(new OrderKey(i, a_window.index), (SecurityQuote)selected.get(i));
        inserter.flush();
    }

    static void insertAll(PageWindow a_window)
    {
        // Every security of the page goes straight to the holder's PositionInserter with the
        // window's index, without the queue used for the selection.
        ComponentHolder.inserterOf(a_window.holder).insertAll(a_window.index, a_window.page.getSecurities());
    }

    final AccountPage page;
    final int index;
    final ComponentHolder holder;
    final PageBinding binding;
    final JList list = new JList();
    final JTextField field = new JTextField();
}

/**
 * Action 0 of the window's binding.
 */
class InsertSelected extends AbstractAction
{
    InsertSelected(PageWindow a_window)
    {
        window = a_window;
    }

    public void actionPerformed(ActionEvent a_e)
    {
        PageWindow.insertSelected(window);
    }

    final PageWindow window;
}

/**
 * Action 1 of the window's binding.
 */
class InsertAll extends AbstractAction
{
    InsertAll(PageWindow a_window)
    {
        window = a_window;
    }

    public void actionPerformed(ActionEvent a_e)
    {
        PageWindow.insertAll(window);
    }

    final PageWindow window;
}

/** The page of the window brought to the front is the session's selected one. */
class PageActivation extends WindowAdapter
{
    PageActivation(PageWindow a_window)
    {
        window = a_window;
    }

    public void windowActivated(WindowEvent a_e)
    {
        TraderSession.instance().getAccountSelector().setSelectedSource(window.page);
    }

    final PageWindow window;
}
