package jclient.page;

/**
 * Runs action 0 of the binding's list.
 */
class PerformAction0 extends IndexedBindingAction
{
    PerformAction0()
    {
        super(0);
    }
}
