/*
 * Worker-queue task that blocks until InsertRunnable has run on the Swing event thread through
 * invokeAndWait. Any exception is logged, including an interruption or one thrown by the
 * insertion.
 */
package jclient.page;

import javax.swing.SwingUtilities;

import jutils.ComboUtils;

class InvokeTask implements Runnable
{
    InvokeTask(InsertCallback a_owner)
    {
        owner = a_owner;
    }

    public void run()
    {
        try
        {
            SwingUtilities.invokeAndWait(new InsertRunnable(this));
        }
        catch(Exception e)
        {
            ComboUtils.logError(e);
        }
    }

    final InsertCallback owner;
}
