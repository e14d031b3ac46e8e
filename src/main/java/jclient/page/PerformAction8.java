package jclient.page;

/**
 * Runs action 8 of the binding's list.
 */
class PerformAction8 extends IndexedBindingAction
{
    PerformAction8()
    {
        super(8);
    }
}
