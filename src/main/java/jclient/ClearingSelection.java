/*
 * A mutable holder of the clearing mode, clearing and account chosen on a rapid order panel. It
 * starts at ClearingMode.DEFAULT and ClearingAttrib.NONE with no account; the linked account is
 * fixed when it is built.
 */
package jclient;

import jattrib.attribs.Clearing;
import jattrib.attribs.ClearingAttrib;
import jfix.AllocationRules;

import feature.clearing.ClearingMode;

/**
 * The account and clearing chosen on a rapid order panel; both of its account combos share it.
 */
public class ClearingSelection {
  private ClearingMode mode = ClearingMode.DEFAULT;
  private Clearing clearing = (Clearing) ClearingAttrib.NONE;
  private String account;
  private String linkedAccount;

  /**
   * The owner argument is not stored; only the linked account is kept.
   */
  ClearingSelection(RapidOrderPanel owner, String linkedAccount) {
    this.linkedAccount = linkedAccount;
  }

  public ClearingMode getMode() { return mode; }
  public void setMode(ClearingMode mode) { this.mode = mode; }
  public Clearing getClearing() { return clearing; }
  public void setClearing(Clearing clearing) { this.clearing = clearing; }
  public String getAccount() { return account; }
  public void setAccount(String account) { this.account = account; }
  public String getLinkedAccount() { return linkedAccount; }

  /**
   * Asks AllocationRules whether the chosen account names a group rather than a single account.
   */
  public boolean isGroupSelected() {
    return AllocationRules.isGroup(account);
  }
}
