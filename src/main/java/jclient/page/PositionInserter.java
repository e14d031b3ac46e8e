/*
 * Starts ContractInsertion jobs for quotes and tracks which ones are running. insert starts one
 * non-batch insertion for each quote key not already in flight. insertAll resets the shared prompt
 * state and starts a batch insertion for every quote without the in-flight check, stopping after
 * the first when mode is non-zero. Each insertion runs on the worker queue and clears its key
 * through dropItem.
 */
package jclient.page;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import jclient.SecurityQuote;
import jclient.OrderKey;

import jutils.thread.TaskQueue;

public class PositionInserter
{
    public PositionInserter()
    {
        inFlight = Collections.synchronizedSet(new HashSet());
        worker = TaskQueue.create("UnderlyerInserter", POOL_SIZE);
    }

    public void insert(OrderKey a_orderKey, SecurityQuote a_quote)
    {
        // Set.add returns false for a key already present, so a repeated insert for the same quote
        // key is ignored until dropItem removes it.
        if(inFlight.add(keyOf(a_quote)))
        {
            new ContractInsertion(this, a_orderKey.pageIndex, a_quote, false).start();
        }
    }

    public void insertAll(int a_pageIndex, SecurityQuote a_quotes[])
    {
        // Reset so that the first contract of this batch prompts again.
        state = NONE;

        SecurityQuote quotes[] = a_quotes;
        int count = quotes.length;
        for(int index = 0; index < count; index++)
        {
            SecurityQuote quote = quotes[index];
            (new ContractInsertion(this, a_pageIndex, quote, true)).start();
            if(AbstractHotkeyAction.mode != 0)
            break;
        }

    }

    private void remove(SecurityQuote a_quote)
    {
        inFlight.remove(keyOf(a_quote));
    }

    private String keyOf(SecurityQuote a_quote)
    {
        return a_quote.getKey();
    }

    static TaskQueue getWorker(PositionInserter a_inserter)
    {
        return a_inserter.worker;
    }

    static void dropItem(PositionInserter a_inserter, SecurityQuote a_quote)
    {
        a_inserter.remove(a_quote);
    }

    static int getState()
    {
        return state;
    }

    static int setState(int a_state)
    {
        state = a_state;
        return a_state;
    }

    private static final int POOL_SIZE = 500;
    private final Set inFlight;
    private final TaskQueue worker;
    static final int NONE = -1;
    static final int DECLINED = 0;
    static final int ACCEPTED = 1;
    /**
     * Static, so the batch answer is shared by every PositionInserter instance. It is NONE until
     * the first prompt of a batch.
     */
    private static transient int state = NONE;


}
