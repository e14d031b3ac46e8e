package jclient.page;

/**
 * Runs action 5 of the binding's list.
 */
class PerformBindingO extends IndexedBindingAction
{
    PerformBindingO()
    {
        super(5);
    }
}
