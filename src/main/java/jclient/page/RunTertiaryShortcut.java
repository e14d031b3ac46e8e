/*
 * Hotkey handler that ignores the event and the binding and runs TertiaryShortcut.
 */
package jclient.page;

import java.awt.event.ActionEvent;

import trader.common.shortcut.TertiaryShortcut;

class RunTertiaryShortcut extends AbstractHotkeyAction
{
    public void perform(ActionEvent a_e, PageBinding a_binding)
    {
        TertiaryShortcut.run();
    }
}
