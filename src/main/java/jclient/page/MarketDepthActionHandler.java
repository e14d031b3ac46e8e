/*
 * Hotkey handler that asks the binding to show market depth and reports MarketDepthAction as its
 * action class.
 */
package jclient.page;

import java.awt.event.ActionEvent;

import pelbetec.MarketDepthAction;

class MarketDepthActionHandler extends AbstractHotkeyAction
{
    public void perform(ActionEvent a_e, PageBinding a_binding)
    {
        a_binding.showMarketDepth();
    }

    @Override
    public Class actionClass()
    {
        return MarketDepthAction.class;
    }
}
