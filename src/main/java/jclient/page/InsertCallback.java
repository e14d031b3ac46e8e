/*
 * Receives the lookup result for a ContractInsertion. On a quote, it stores the quote as resolved,
 * adds the insertion's listener and queues an InvokeTask on the inserter's worker. On failure, it
 * only drops the contract from the in-flight set, so no insertion runs.
 */
package jclient.page;

import jclient.SecurityQuote;

import trader.common.data.EcLookupAcceptor;

class InsertCallback implements EcLookupAcceptor
{
    InsertCallback(ContractInsertion a_owner)
    {
        owner = a_owner;
    }

    public void onQuote(SecurityQuote a_underlyer)
    {
        ContractInsertion.setResolved(owner, a_underlyer);
        // The listener is registered before the task is queued, so insertNow always has a listener
        // to remove.
        ContractInsertion.resolvedOf(owner).addQuoteListener(ContractInsertion.callbackOf(owner), 0);

        PositionInserter.getWorker(owner.owner).submit(new InvokeTask(this));
    }

    public void onFailure(String a_errorMessage)
    {
        PositionInserter.dropItem(owner.owner, ContractInsertion.contractOf(owner));
    }

    final ContractInsertion owner;
}
