package jclient.page;

/**
 * Runs action 3 of the binding's list.
 */
class PerformBindingM extends IndexedBindingAction
{
    PerformBindingM()
    {
        super(3);
    }
}
