package jclient.page;

/**
 * Runs action 0 of the binding's list.
 */
class PerformBindingJ extends IndexedBindingAction
{
    PerformBindingJ()
    {
        super(0);
    }
}
