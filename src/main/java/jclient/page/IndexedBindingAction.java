package jclient.page;

import java.awt.event.ActionEvent;

/**
 * Hotkey handler that runs one action of the binding's list, by its index.
 */
class IndexedBindingAction extends AbstractHotkeyAction
{
    IndexedBindingAction(int a_index)
    {
        index = a_index;
    }

    public void perform(ActionEvent a_e, PageBinding a_binding)
    {
        a_binding.actions().action(index).actionPerformed(a_e);
    }

    final int index;
}
