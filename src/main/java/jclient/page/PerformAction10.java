package jclient.page;

/**
 * Runs action 10 of the binding's list.
 */
class PerformAction10 extends IndexedBindingAction
{
    PerformAction10()
    {
        super(10);
    }
}
