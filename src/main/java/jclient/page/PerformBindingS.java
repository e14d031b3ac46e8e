package jclient.page;

/**
 * Runs action 9 of the binding's list.
 */
class PerformBindingS extends IndexedBindingAction
{
    PerformBindingS()
    {
        super(9);
    }
}
