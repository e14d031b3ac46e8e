package jclient.page;

/**
 * Runs action 6 of the binding's list.
 */
class PerformBindingP extends IndexedBindingAction
{
    PerformBindingP()
    {
        super(6);
    }
}
