package trader.configuration.data;

import java.util.ArrayList;
import java.util.List;

/** The blotter's settings; listeners hear each change. */
public class BlotterSettings {
    private final AccountFilter accountFilter = new AccountFilter();
    private final List listeners = new ArrayList();

    public AccountFilter getAccountFilter() { return accountFilter; }

    /** Shows that account only; a blank one shows all. */
    public void setAccount(String account) {
        accountFilter.setAccount(account == null || account.trim().length() == 0 ? null : account.trim());
        Object[] l = listeners.toArray();
        for (int i = 0; i < l.length; i++) ((ConfigurationListener)l[i]).reload();
    }

    public void addListener(ConfigurationListener l) { listeners.add(l); }

    public void removeListener(ConfigurationListener l) { listeners.remove(l); }
}
