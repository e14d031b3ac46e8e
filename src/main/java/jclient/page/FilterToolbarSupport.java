package jclient.page;

import jtoolbar.Toolbar;

import veldaren.enumfilter.EnumFilter;

class FilterToolbarSupport
{
    /**
     * Adds a choice per value of the filter to the toolbar, after a separator when asked.
     */
    static FilterToolbarHelper attach(Toolbar a_toolbar, boolean a_separate, EnumFilter a_filter)
    {
        if(a_separate)
        a_toolbar.getMenu().addSeparator();
        return new FilterToolbarHelper(a_toolbar, a_filter);
    }
}
