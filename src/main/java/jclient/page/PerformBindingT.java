package jclient.page;

/**
 * Runs action 10 of the binding's list.
 */
class PerformBindingT extends IndexedBindingAction
{
    PerformBindingT()
    {
        super(10);
    }
}
