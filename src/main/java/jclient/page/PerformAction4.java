package jclient.page;

/**
 * Runs action 4 of the binding's list.
 */
class PerformAction4 extends IndexedBindingAction
{
    PerformAction4()
    {
        super(4);
    }
}
