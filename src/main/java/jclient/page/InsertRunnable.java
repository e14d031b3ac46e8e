/*
 * Runs the insertion's insertNow. InvokeTask hands it to the Swing event thread, and it reaches
 * the insertion through the InvokeTask and InsertCallback owners.
 */
package jclient.page;

class InsertRunnable implements Runnable
{
    InsertRunnable(InvokeTask a_owner)
    {
        owner = a_owner;
    }

    public void run()
    {
        ContractInsertion.runInsert(owner.owner.owner);
    }

    final InvokeTask owner;
}
