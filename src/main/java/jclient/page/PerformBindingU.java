package jclient.page;

/**
 * Runs action 11 of the binding's list.
 */
class PerformBindingU extends IndexedBindingAction
{
    PerformBindingU()
    {
        super(11);
    }
}
