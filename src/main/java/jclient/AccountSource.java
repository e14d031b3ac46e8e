package jclient;

import jaccount.AccountInfo;

/** A page that orders are entered from: its account, clearing and the securities it shows. */
public interface AccountSource {
  boolean isEmbedded();

  String getSecondAccount();

  AccountInfo getAccountInfo();

  /** Which clearing accounts the page offers; null for all. */
  Object getClearingFilter();

  /** What the page shows: a source that is not a page shows no history. */
  default PageConfig config() { return PageConfig.NONE; }

  /** A source that is not a page is never hidden, holds no securities and has no model. */
  default boolean isHidden() { return false; }
  default boolean contains(SecurityQuote quote) { return false; }
  default AccountSource parent() { return null; }
  default Object model() { return null; }

  /** Adds the added security to the page, next to the one it belongs to. */
  default void insert(SecurityQuote next, SecurityQuote added) {
    throw new UnsupportedOperationException("not a page");
  }
}
