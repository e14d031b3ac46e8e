package jclient;

import java.util.ArrayList;
import java.util.List;

/** The pages of the session that show accounts. */
public class AccountSources {
    private final List sources = new ArrayList();

    public void register(AccountSource source) { sources.add(source); }

    public void unregister(AccountSource source) { sources.remove(source); }

    /** The page at that index. */
    public AccountSource page(int index) { return (AccountSource)sources.get(index); }

    public AccountSource[] getSources() { return (AccountSource[])sources.toArray(new AccountSource[sources.size()]); }
}
