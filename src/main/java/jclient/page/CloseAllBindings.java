/*
 * Hotkey handler that ignores the event and calls closeAll on the binding.
 */
package jclient.page;

import java.awt.event.ActionEvent;

class CloseAllBindings extends AbstractHotkeyAction
{
    public void perform(ActionEvent a_e, PageBinding a_binding)
    {
        a_binding.closeAll();
    }
}
