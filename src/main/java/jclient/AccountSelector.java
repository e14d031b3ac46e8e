/*
 * Keeps the one selected account source and notifies every registered listener each time it is
 * set. Listeners receive SelectionSet.EMPTY, not the new source, so they must read
 * getSelectedSource themselves.
 */
package jclient;

import java.util.ArrayList;
import java.util.List;

import pelbetec.selection.SelectionListener;
import pelbetec.selection.SelectionSet;

/** The account page selected for the session; its listeners hear each change. */
public class AccountSelector {
    private final List listeners = new ArrayList();
    private AccountSource selected;

    public AccountSource getSelectedSource() {
        return selected;
    }

    public void setSelectedSource(AccountSource source) {
        selected = source;
        // Notifying from a copy lets a listener register another listener without breaking the
        // loop.
        Object[] copy = listeners.toArray();
        for (int i = 0; i < copy.length; i++) ((SelectionListener)copy[i]).selectionChanged(SelectionSet.EMPTY);
    }

    public void addSelectionListener(SelectionListener l) {
        listeners.add(l);
    }
}
