/*
 * Represents one attempt to insert a contract's resolved quote into a page. start asks the
 * contract's lookup to resolve it. InsertCallback stores the result as resolved, adds
 * EmptyCallback as a quote listener and queues an InvokeTask on the owner's worker, and that task
 * runs insertNow on the Swing event thread. With mode 0, insertNow inserts after confirmation,
 * using PositionInserter's shared batch state, and removes the listener. In every case it then
 * drops the contract from the owner's in-flight set.
 */
package jclient.page;

import feature.messages.Prompts;

import jclient.SecurityQuote;
import jclient.QuoteListener;
import jclient.AccountSource;
import jclient.Restrictions;
import jclient.TraderSession;

class ContractInsertion
{
    public ContractInsertion(PositionInserter a_owner, int a_pageIndex, SecurityQuote a_contract, boolean a_batch)
    {
        owner = a_owner;
        page = TraderSession.instance().pages().page(a_pageIndex);
        contract = a_contract;
        batch = a_batch;
        // Stays null until InsertCallback.onQuote sets it, and insertNow and commit both read it.
        resolved = null;
        callback = new EmptyCallback(this);
    }

    public void start()
    {
        contract.lookup().request(new InsertCallback(this));
    }

    /**
     * With mode 0 it is true only when the page has the contract and lacks the resolved quote. For
     * example, contract present and resolved absent gives true, and both present gives false. With
     * other modes it is true whenever the page has the contract.
     */
    private boolean needsInsert()
    {
        int mode = AbstractHotkeyAction.mode;

        if(mode != 0)
        return page.contains(contract);

        if(!page.contains(contract))
        return false;

        return !page.contains(resolved);
    }

    private void insertNow()
    {
        int mode = AbstractHotkeyAction.mode;

        if(mode == 0)
        {
        // Nothing is inserted while Restrictions reports a lock, and nothing is inserted when the
        // resolved quote is already on the page.
        if(needsInsert() && !Restrictions.isLocked())
        {
            if(batch)
            {
                // in a batch the first answer is remembered for the remaining contracts
                if(PositionInserter.getState() == PositionInserter.NONE)
                {
                    if(Prompts.INSERT_UNDERLYER.confirm())
                    {
                        PositionInserter.setState(PositionInserter.ACCEPTED);
                        commit();
                    }
                    else
                    {
                        // After a refusal, DECLINED makes every later contract in the batch skip
                        // without prompting, until insertAll resets it.
                        PositionInserter.setState(PositionInserter.DECLINED);
                    }
                }
                else if(PositionInserter.getState() == PositionInserter.ACCEPTED)
                {
                    commit();
                }
            }
            else if(Prompts.INSERT_UNDERLYER.confirm())
            {
                // Outside a batch, every contract asks for its own confirmation.
                commit();
            }
        }

        // Runs in mode 0 whether or not anything was inserted, and removes the listener that
        // InsertCallback added.
        resolved.removeQuoteListener(callback);
        }
        // Always runs, so PositionInserter.insert can later start a new insertion for the same
        // quote key.
        PositionInserter.dropItem(owner, contract);
    }

    /**
     * Inserts the contract together with its resolved quote into the page, then tells the session
     * that something changed.
     */
    private void commit()
    {
        page.insert(contract, resolved);
        TraderSession.instance().changed();
    }

    /**
     * Static accessors for InsertCallback and InsertRunnable; setResolved returns its argument so
     * it can be used in an expression.
     */
    static SecurityQuote setResolved(ContractInsertion a_insertion, SecurityQuote a_resolved)
    {
        a_insertion.resolved = a_resolved;
        return a_resolved;
    }

    static QuoteListener callbackOf(ContractInsertion a_insertion)
    {
        return a_insertion.callback;
    }

    static SecurityQuote resolvedOf(ContractInsertion a_insertion)
    {
        return a_insertion.resolved;
    }

    static void runInsert(ContractInsertion a_insertion)
    {
        a_insertion.insertNow();
    }

    static SecurityQuote contractOf(ContractInsertion a_insertion)
    {
        return a_insertion.contract;
    }

    /**
     * Package-visible so InsertCallback can reach the inserter's worker queue and dropItem.
     */
    final PositionInserter owner;
    private final AccountSource page;
    private final SecurityQuote contract;
    private final boolean batch;
    private SecurityQuote resolved;
    private final QuoteListener callback;
}
