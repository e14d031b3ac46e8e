package jclient.page;

/**
 * Runs action 3 of the binding's list.
 */
class PerformAction3 extends IndexedBindingAction
{
    PerformAction3()
    {
        super(3);
    }
}
