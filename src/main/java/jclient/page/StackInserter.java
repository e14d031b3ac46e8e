/*
 * Collects order keys and quotes on two parallel stacks. flush hands them to the holder's inserter
 * newest first; with a non-zero mode, flush stops after one pair.
 */
package jclient.page;

import java.util.Stack;

import jclient.SecurityQuote;
import jclient.OrderKey;

class StackInserter implements Inserter
{
    StackInserter(ComponentHolder a_owner)
    {
        owner = a_owner;
        keys = new Stack();
        quotes = new Stack();
    }

    public void enqueue(OrderKey a_key, SecurityQuote a_quote)
    {
        keys.push(a_key);
        quotes.push(a_quote);
    }

    public void flush()
    {
        while(!keys.isEmpty())
        {
            // Pops both stacks together so each key stays paired with the quote pushed alongside
            // it. For example, enqueue(k1,q1) then enqueue(k2,q2) flushes (k2,q2) first.
            ComponentHolder.inserterOf(owner).insert((OrderKey)keys.pop(), (SecurityQuote)quotes.pop());
            if(AbstractHotkeyAction.mode != 0)
            break;
        }
    }

    private Stack keys;
    private Stack quotes;
    final ComponentHolder owner;
}
