package jclient.page;

/**
 * Runs action 9 of the binding's list.
 */
class PerformAction9 extends IndexedBindingAction
{
    PerformAction9()
    {
        super(9);
    }
}
