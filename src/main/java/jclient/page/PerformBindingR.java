package jclient.page;

/**
 * Runs action 8 of the binding's list.
 */
class PerformBindingR extends IndexedBindingAction
{
    PerformBindingR()
    {
        super(8);
    }
}
