/*
 * Hotkey handler that ignores the event and calls performSecondary on the binding.
 */
package jclient.page;

import java.awt.event.ActionEvent;

class PerformSecondary extends AbstractHotkeyAction
{
    public void perform(ActionEvent a_e, PageBinding a_binding)
    {
        a_binding.performSecondary();
    }
}
