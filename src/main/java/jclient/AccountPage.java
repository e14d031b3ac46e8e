/*
 * Holds a page's account and the ordered securities it lists, plus settings it can change. The
 * list methods all lock on the page, so adds, inserts, lookups and snapshots from different
 * threads do not interleave.
 */
package jclient;

import java.util.ArrayList;
import java.util.List;

import jaccount.AccountInfo;

/**
 * A page trading for one account: the securities it lists, its model, its settings and whether
 * it shows.
 */
public class AccountPage implements AccountSource {
  private final AccountInfo accountInfo;
  private final String secondAccount;
  private final boolean embedded;
  private final List securities = new ArrayList();
  /**
   * config() returns NONE rather than null until setConfig is called.
   */
  private PageConfig config = PageConfig.NONE;
  private Object model;
  private boolean hidden;

  public AccountPage(AccountInfo accountInfo, String secondAccount, boolean embedded) {
    this.accountInfo = accountInfo;
    this.secondAccount = secondAccount;
    this.embedded = embedded;
  }

  public boolean isEmbedded() { return embedded; }
  public String getSecondAccount() { return secondAccount; }
  public AccountInfo getAccountInfo() { return accountInfo; }
  public Object getClearingFilter() { return null; }
  public PageConfig config() { return config; }
  public void setConfig(PageConfig config) { this.config = config; }
  public boolean isHidden() { return hidden; }
  public void setHidden(boolean hidden) { this.hidden = hidden; }
  public Object model() { return model; }
  public void setModel(Object model) { this.model = model; }

  public synchronized boolean contains(SecurityQuote quote) {
    // A null quote gives false without a search; otherwise the quote's equals decides.
    return quote != null && securities.contains(quote);
  }

  /** The securities listed, in order. */
  public synchronized SecurityQuote[] getSecurities() {
    // Returns a new array, so callers can loop over it while another thread adds.
    return (SecurityQuote[]) securities.toArray(new SecurityQuote[securities.size()]);
  }

  public synchronized void add(SecurityQuote quote) {
    securities.add(quote);
  }

  public synchronized void insert(SecurityQuote next, SecurityQuote added) {
    // If next is not listed (index -1), added goes at the end; otherwise added takes next's place
    // and next moves one later.
    int i = securities.indexOf(next);
    securities.add(i < 0 ? securities.size() : i, added);
  }
}
