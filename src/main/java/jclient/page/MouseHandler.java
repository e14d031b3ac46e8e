package jclient.page;

import java.awt.event.ActionEvent;

/**
 * Hotkey handler for a click on a page: it runs the binding's primary action.
 */
class MouseHandler extends AbstractHotkeyAction
{
    public void perform(ActionEvent a_e, PageBinding a_binding)
    {
        a_binding.performPrimary();
    }
}
