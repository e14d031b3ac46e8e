/*
 * Quote listener that declares no methods. ContractInsertion adds it to a resolved quote and
 * removes it afterwards.
 */
package jclient.page;

import jclient.QuoteListener;

class EmptyCallback implements QuoteListener
{
    EmptyCallback(ContractInsertion a_owner)
    {
        owner = a_owner;
    }

    final ContractInsertion owner;
}
