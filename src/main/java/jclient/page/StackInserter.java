package jclient.page;

import java.util.Stack;

import jclient.SecurityQuote;
import jclient.OrderKey;

/**
 * Buffers key/quote pairs in two parallel stacks and replays them in last-in, first-out order on
 * flush.
 */
class StackInserter implements Inserter
{
    private StackInserter(ComponentHolder a_owner)
    {
        owner = a_owner;
        requests = new Stack();
        owners = new Stack();
    }

    public void enqueue(OrderKey a_key, SecurityQuote a_action)
    {
        // Both stacks are always pushed together, so each pair of pops stays matched.
        requests.push(a_key);
        owners.push(a_action);
    }

    public void flush()
    {
        while(!requests.isEmpty())
        {
            ComponentHolder.inserterOf(owner).insert((OrderKey)requests.pop(), (SecurityQuote)owners.pop());
            // When mode is not 0, flush stops after one insert and leaves the rest queued.
            if(AbstractHotkeyAction.mode != 0)
            break;
        }
    }

    /**
     * The marker is ignored; this constructor only delegates to the private one.
     */
    StackInserter(ComponentHolder a_owner, UnusedHolder a_marker)
    {
        this(a_owner);
    }

    private Stack requests;
    private Stack owners;
    final ComponentHolder owner;
}
