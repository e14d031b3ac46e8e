package jclient.page;

/**
 * Runs action 7 of the binding's list.
 */
class PerformBindingQ extends IndexedBindingAction
{
    PerformBindingQ()
    {
        super(7);
    }
}
