/*
 * Hotkey handler that ignores the event and the binding and runs SecondaryShortcut.
 */
package jclient.page;

import java.awt.event.ActionEvent;

import trader.common.shortcut.SecondaryShortcut;

class RunSecondaryShortcut extends AbstractHotkeyAction
{
    public void perform(ActionEvent a_e, PageBinding a_binding)
    {
        SecondaryShortcut.run();
    }
}
