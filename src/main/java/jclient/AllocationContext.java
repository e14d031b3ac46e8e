/*
 * An immutable bundle of the order creator, clearing mode, both accounts, symbol and leg action,
 * handed to allocation code; only this package can build one.
 */
package jclient;

import feature.clearing.ClearingMode;
import jfix.LegAction;

/** What an allocation method needs to know of the order it splits. */
public class AllocationContext {
  public final OrderCreator creator;
  public final ClearingMode mode;
  public final String account;
  public final String linkedAccount;
  public final String symbol;
  public final LegAction secType;

  AllocationContext(OrderCreator creator, ClearingMode mode, String account, String linkedAccount, String symbol, LegAction secType) {
    this.creator = creator;
    this.mode = mode;
    this.account = account;
    this.linkedAccount = linkedAccount;
    this.symbol = symbol;
    this.secType = secType;
  }
}
