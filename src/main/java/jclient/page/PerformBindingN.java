package jclient.page;

/**
 * Runs action 4 of the binding's list.
 */
class PerformBindingN extends IndexedBindingAction
{
    PerformBindingN()
    {
        super(4);
    }
}
