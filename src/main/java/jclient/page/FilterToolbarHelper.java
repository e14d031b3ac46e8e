/*
 * Adds one check box per value of an EnumFilter to a toolbar's menu, each starting checked when
 * the filter accepts that value. items[i] stands for getValues()[i], so a click is matched back by
 * position and sets that value's acceptance. detach removes exactly these items from the menu.
 */
package jclient.page;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;

import jtoolbar.Toolbar;

import veldaren.enumfilter.EnumFilter;

/**
 * The choices of one enum filter on a toolbar; detach takes them off again.
 */
class FilterToolbarHelper implements ActionListener
{
    FilterToolbarHelper(Toolbar a_toolbar, EnumFilter a_filter)
    {
        toolbar = a_toolbar;
        filter = a_filter;
        Object[] values = a_filter.getValues();
        items = new JCheckBoxMenuItem[values.length];
        for(int i = 0; i < values.length; i++)
        {
            items[i] = new JCheckBoxMenuItem(String.valueOf(values[i]), a_filter.accepts(values[i]));
            items[i].addActionListener(this);
            toolbar.getMenu().add(items[i]);
        }
    }

    public void actionPerformed(ActionEvent a_e)
    {
        // The source is found by identity among the items. The loop needs getValues to return the
        // values in the same order as at construction.
        for(int i = 0; i < items.length; i++)
        if(items[i] == a_e.getSource())
        filter.setAccepted(filter.getValues()[i], items[i].isSelected());
    }

    void detach()
    {
        for(int i = 0; i < items.length; i++)
        toolbar.getMenu().remove(items[i]);
    }

    final Toolbar toolbar;
    final EnumFilter filter;
    final JCheckBoxMenuItem[] items;
}
