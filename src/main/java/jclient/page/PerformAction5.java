package jclient.page;

/**
 * Runs action 5 of the binding's list.
 */
class PerformAction5 extends IndexedBindingAction
{
    PerformAction5()
    {
        super(5);
    }
}
