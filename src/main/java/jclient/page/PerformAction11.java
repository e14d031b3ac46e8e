package jclient.page;

/**
 * Runs action 11 of the binding's list.
 */
class PerformAction11 extends IndexedBindingAction
{
    PerformAction11()
    {
        super(11);
    }
}
