/*
 * Contract for collecting an order key together with its quote; StackInserter implements it.
 */
package jclient.page;

import jclient.SecurityQuote;
import jclient.OrderKey;

interface Inserter
{
    public void enqueue(OrderKey a_key, SecurityQuote a_quote);
}
