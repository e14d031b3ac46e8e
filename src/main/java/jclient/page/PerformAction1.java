package jclient.page;

/**
 * Runs action 1 of the binding's list.
 */
class PerformAction1 extends IndexedBindingAction
{
    PerformAction1()
    {
        super(1);
    }
}
