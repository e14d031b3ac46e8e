/*
 * Hotkey handler that ignores the event and calls close on the binding.
 */
package jclient.page;

import java.awt.event.ActionEvent;

class CloseBinding extends AbstractHotkeyAction
{
    public void perform(ActionEvent a_e, PageBinding a_binding)
    {
        a_binding.close();
    }
}
