/*
 * Hotkey handler that ignores the event and calls performPrimary on the binding.
 */
package jclient.page;

import java.awt.event.ActionEvent;

class PerformPrimary extends AbstractHotkeyAction
{
    public void perform(ActionEvent a_e, PageBinding a_binding)
    {
        a_binding.performPrimary();
    }
}
