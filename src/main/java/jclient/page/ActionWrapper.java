/*
 * Adapts a HotkeyActions handler into an ActionItem: the wrapper stores a handler and a
 * PageBinding, and hands every actionPerformed event to that handler together with that binding.
 */
package jclient.page;

import java.awt.event.ActionEvent;

import trader.action.ActionItem;

class ActionWrapper extends ActionItem
{

    ActionWrapper(String a_txt, HotkeyActions a_handler, PageBinding a_page)
    {
        super(a_txt);

        handler = a_handler;
        page = a_page;
    }

    public void actionPerformed(ActionEvent a_e)
    {
        handler.perform(a_e, page);
    }

    final HotkeyActions handler;
    final PageBinding page;
}
