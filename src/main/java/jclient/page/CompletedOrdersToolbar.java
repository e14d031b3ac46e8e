/*
 * Builds a Toolbar titled by the tag's text, with the image as its small icon. When days are asked
 * for, it also adds one DayItem per weekday. Each DayItem starts checked if its day is among the
 * day filter's selected days, and it writes its check state back to that filter when clicked.
 */
package jclient.page;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.JCheckBoxMenuItem;

import jtoolbar.Toolbar;

import jutils.ComboUtils;

import trader.common.ImageKeys;
import trader.common.tag.TagKey;

/**
 * Builds the filter toolbar of a completed-orders page; with days it offers a choice per weekday.
 */
class CompletedOrdersToolbar
{
    CompletedOrdersToolbar(CompletedOrdersFilters a_filters, TagKey a_name, ImageKeys a_image)
    {
        filters = a_filters;
        name = a_name;
        image = a_image;
    }

    Toolbar build(boolean a_days)
    {
        Toolbar toolbar = new Toolbar(name.getText());
        toolbar.putValue(Toolbar.SMALL_ICON, image.getImage());
        // Calendar.SUNDAY to SATURDAY are seven consecutive ints, so this adds seven items in that
        // order; without days the menu gets none.
        if(a_days)
        for(int d = Calendar.SUNDAY; d <= Calendar.SATURDAY; d++)
        toolbar.getMenu().add(new DayItem(filters, d));
        return toolbar;
    }

    final CompletedOrdersFilters filters;
    final TagKey name;
    final ImageKeys image;
}

class DayItem extends JCheckBoxMenuItem implements ActionListener
{
    DayItem(CompletedOrdersFilters a_filters, int a_day)
    {
        // The day is boxed as an Integer so that contains can match it against the selected-days
        // collection.
        super(ComboUtils.dayKey(a_day), a_filters.getDayFilter().selectedDays().contains(new Integer(a_day)));
        filters = a_filters;
        day = a_day;
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent a_e)
    {
        // isSelected already holds the new state when the action fires, so each click sets the day
        // on or off in the filter.
        filters.getDayFilter().setDay(day, isSelected());
    }

    final CompletedOrdersFilters filters;
    final int day;
}
