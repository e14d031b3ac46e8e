package jclient.page;

/**
 * Runs action 6 of the binding's list.
 */
class PerformAction6 extends IndexedBindingAction
{
    PerformAction6()
    {
        super(6);
    }
}
