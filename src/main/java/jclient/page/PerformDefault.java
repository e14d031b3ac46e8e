/*
 * Hotkey handler that passes the triggering event to the binding's default action.
 */
package jclient.page;

import java.awt.event.ActionEvent;

class PerformDefault extends AbstractHotkeyAction
{
    public void perform(ActionEvent a_e, PageBinding a_binding)
    {
        a_binding.actions().defaultAction().actionPerformed(a_e);
    }
}
