package jclient.page;

/**
 * Runs action 7 of the binding's list.
 */
class PerformAction7 extends IndexedBindingAction
{
    PerformAction7()
    {
        super(7);
    }
}
