/*
 * Hotkey handler that ignores the event and the binding and runs PrimaryShortcut.
 */
package jclient.page;

import java.awt.event.ActionEvent;

import trader.common.shortcut.PrimaryShortcut;

class RunPrimaryShortcut extends AbstractHotkeyAction
{
    public void perform(ActionEvent a_e, PageBinding a_binding)
    {
        PrimaryShortcut.run();
    }
}
