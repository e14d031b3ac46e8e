package jclient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.JComboBox;

import jfa.allocations.AllocationParams;
import jfa.profiles.AllocationProfile;
import jfix.AllocationRules;
import trader.cm.OrderEntryListener;

/**
 * The session's accounts (the setting trader.accounts, a comma list; the first is the default)
 * and allocation profiles, and the order entry forms listening for their changes.
 */
public class AccountManager {
  private final List accounts = new ArrayList();
  private final Map profiles = new HashMap();
  private final List accountListeners = new ArrayList();
  private final List profileListeners = new ArrayList();
  private final List groupListeners = new ArrayList();

  AccountManager() {
    StringTokenizer t = new StringTokenizer(System.getProperty("trader.accounts", "DU100001"), ",");
    while (t.hasMoreTokens()) {
      accounts.add(t.nextToken().trim());
    }
  }

  public AccountManager getListeners() { return this; }
  public AccountManager getProfiles() { return this; }
  public void addAccountListener(OrderEntryListener l) { accountListeners.add(l); }
  public void removeAccountListener(OrderEntryListener l) { accountListeners.remove(l); }
  public void addProfileListener(OrderEntryListener l) { profileListeners.add(l); }
  public void removeProfileListener(OrderEntryListener l) { profileListeners.remove(l); }
  public void addGroupListener(OrderEntryListener l) { groupListeners.add(l); }
  public void removeGroupListener(OrderEntryListener l) { groupListeners.remove(l); }

  /** The account names, the default first. */
  public List getAccounts() { return accounts; }

  String getDefaultAccount() {
    return accounts.isEmpty() ? null : (String) accounts.get(0);
  }

  public Object getProfile(String name) {
    return profiles.get(name);
  }

  /** Adds a profile; the profile and group listeners hear of it. */
  public void addProfile(AllocationProfile profile) {
    profiles.put(profile.getName(), profile);
    fire(profileListeners);
    fire(groupListeners);
  }

  public void loadAllocation(String account, AllocationParams params) {
    params.setAccount(account);
    params.setGroup(AllocationRules.isGroup(account) || profiles.containsKey(account));
  }

  /** The accounts, then the allocation groups. */
  public void fillAccounts(JComboBox combo, Object filter) {
    for (int i = 0; i < accounts.size(); i++) {
      combo.addItem(accounts.get(i));
    }
    Object[] names = profiles.keySet().toArray();
    for (int i = 0; i < names.length; i++) {
      combo.addItem(names[i]);
    }
  }

  /** Each account clears for itself. */
  public void fillClearingAccounts(JComboBox combo, Object filter) {
    for (int i = 0; i < accounts.size(); i++) {
      combo.addItem(accounts.get(i));
    }
  }

  private final List permissions = new ArrayList();
  private final List sessionListeners = new ArrayList();

  /** The permission held that matches the one asked for; null for none. */
  public jconnection.service.AccountPermission findPermission(jconnection.service.AccountPermission p) {
    for (int i = 0; i < permissions.size(); i++) {
      jconnection.service.AccountPermission held = (jconnection.service.AccountPermission) permissions.get(i);
      if (held.matches(p)) return held;
    }
    return null;
  }

  public void addSessionListener(SessionListener l) {
    if (!sessionListeners.contains(l)) sessionListeners.add(l);
  }

  /** The session ends: its listeners hear of it. */
  void fireSessionExit() {
    Object[] l = sessionListeners.toArray();
    for (int i = 0; i < l.length; i++) {
      ((SessionListener) l[i]).onSessionExit();
    }
  }

  private static void fire(List listeners) {
    Object[] l = listeners.toArray();
    for (int i = 0; i < l.length; i++) {
      ((OrderEntryListener) l[i]).refreshAccount();
    }
  }
}
