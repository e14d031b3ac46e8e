package jclient.page;

import jclient.OrderTarget;
import jclient.OrderInfo;
import jclient.TraderSession;
import jclient.selectmenu.SelectionCallback;

import jfix.FixEntry;
import jfix.FixMessage;
import jfix.LegAction;

import ji18n.Language;

import jutils.ValueSupplier;
import jutils.ComboUtils;

public class BondOrderHandler implements SelectionCallback
{
    public BondOrderHandler(String a_optionKey, OrderTarget a_target)
    {
        m_optionKey = a_optionKey;
        m_target = a_target;
    }

    public void onSelect(ValueSupplier a_valueSupplier)
    {
        int mode = AbstractHotkeyAction.mode;

        FixEntry[] entries = ((FixMessage)a_valueSupplier).entries();

        for (int i = 0; i < entries.length; i++)
        {
            // A non-zero mode returns on the first entry, so nothing is submitted and no error is
            // shown. With an empty entry array the loop never runs, and the error below is still
            // shown.
            if(mode != 0)
            return;

            if(ComboUtils.isValid(entries[i].value()))
            {
                OrderInfo oi = new OrderInfo();

                oi.setKey(m_optionKey);
                oi.setAction(LegAction.DEFAULT);
                oi.setValue(entries[i].value());
                oi.setQuantity(0);

                TraderSession.instance().submit(oi, m_target);

                return;
            }
        }

        ComboUtils.showError(TraderSession.instance().mainComponent(), Language.get("Bond_error") + m_optionKey);
        return;
    }

    public void onError(Object a_data, String a_errorMessage)
    {
        ComboUtils.showError(TraderSession.instance().mainComponent(), Language.get("Bond_error") + m_optionKey);
    }

    private final String m_optionKey;
    private final OrderTarget m_target;

}
