package jclient.page;

import jclient.SecurityQuote;

import trader.common.data.EcLookupAcceptor;

/**
 * Receives the lookup result for one ContractInsertion.
 */
class InsertCallback implements EcLookupAcceptor
{
    InsertCallback(ContractInsertion a_owner)
    {
        owner = a_owner;
    }

    public void onResolved(SecurityQuote a_underlyer)
    {
        // resolved is stored before the worker runs insertNow, which reads it.
        ContractInsertion.setResolved(owner, a_underlyer);
        ContractInsertion.resolvedOf(owner).addListener(ContractInsertion.callbackOf(owner));

        PositionInserter.getWorker(owner.owner).execute(new InvokeTask(this));
    }

    public void onError(String a_errorMessage)
    {
        // On lookup failure the key is released so the contract can be inserted again.
        PositionInserter.dropItem(owner.owner, ContractInsertion.contractOf(owner));
    }

    final ContractInsertion owner;
}
