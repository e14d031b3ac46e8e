package jclient.page;

/**
 * Runs action 2 of the binding's list.
 */
class PerformBindingL extends IndexedBindingAction
{
    PerformBindingL()
    {
        super(2);
    }
}
