package jclient;

import elrelin.ContractLookup;

/** Told of the contracts a resolution found. */
public interface ContractCallback {
    void onExecReport(ContractLookup lookup, TraderSession session, ContractResponse response);
}
