package jclient.page;

/**
 * Runs action 2 of the binding's list.
 */
class PerformAction2 extends IndexedBindingAction
{
    PerformAction2()
    {
        super(2);
    }
}
