package jclient.page;

import java.awt.event.ActionEvent;

/**
 * Hotkey handler for keys bound to nothing: it does nothing.
 */
class NoOpAction extends AbstractHotkeyAction
{
    public void perform(ActionEvent a_e, PageBinding a_binding)
    {
    }
}
