package jclient.page;

/**
 * Runs action 1 of the binding's list.
 */
class PerformBindingK extends IndexedBindingAction
{
    PerformBindingK()
    {
        super(1);
    }
}
