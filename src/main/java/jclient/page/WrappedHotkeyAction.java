package jclient.page;

import java.awt.event.ActionEvent;

import trader.action.ActionItem;

/**
 * Hotkey handler that runs one shared action; the binding is ignored.
 */
class WrappedHotkeyAction implements HotkeyActions
{
    WrappedHotkeyAction(ActionItem a_action)
    {
        action = a_action;
    }

    public Class actionClass()
    {
        return action.getClass();
    }

    public void perform(ActionEvent a_e, PageBinding a_binding)
    {
        action.actionPerformed(a_e);
    }

    final ActionItem action;
}
