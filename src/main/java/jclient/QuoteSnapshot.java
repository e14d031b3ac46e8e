package jclient;

import elrelin.Contract;

/** A contract and its market at the moment its details arrived. */
class QuoteSnapshot {
  private final Contract contract;
  private final QuoteDetails details;

  QuoteSnapshot(Contract contract, QuoteDetails details) {
    this.contract = contract;
    this.details = details;
  }

  Contract getContract() { return contract; }
  QuoteDetails getDetails() { return details; }
}
