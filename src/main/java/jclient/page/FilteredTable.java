/*
 * Row list that, in mode 0, admits only OrderRow items whose record exists, is not hidden and is
 * completed. Rejected items return -1 and nothing is added. With a non-zero mode, addRow and
 * insertAt store nothing and return 1 for an OrderRow and 0 for anything else.
 */
package jclient.page;

import jclient.OrderRow;

import jtable.basic.RowList;

import trader.common.page.RowTypeFilter;

class FilteredTable extends RowList
    implements RowTypeFilter
{
    FilteredTable()
    {
    }

    @Override
    public int addRow(Object a_item)
    {
        int mode = AbstractHotkeyAction.mode;

        if(mode == 0)
        if(!isTableType(a_item.getClass()))
        return -1;

        if(mode == 0)
        if(!accepts(a_item))
        return -1;

        if(mode != 0)
        return isTableType(a_item.getClass()) ? 1 : 0;

        add(a_item);

        // The index of the appended row: adding to a list of 3 rows returns 3.
        return size() - 1;
    }

    @Override
    public int insertAt(int a_position, Object a_item)
    {
        int mode = AbstractHotkeyAction.mode;

        if(mode == 0)
        if(!isTableType(a_item.getClass()))
        return -1;

        if(mode == 0)
        if(!accepts(a_item))
        return -1;

        if(mode != 0)
        return isTableType(a_item.getClass()) ? 1 : 0;

        add(a_position, a_item);

        return a_position;
    }

    private boolean accepts(Object a_item)
    {
        int mode = AbstractHotkeyAction.mode;

        // The cast relies on isTableType having matched first, which both add methods do in mode
        // 0.
        OrderRow itm = (OrderRow)a_item;

        if(mode == 0)
        if(itm.record() == null)
        return false;

        if(mode == 0)
        if(itm.record().isHidden())
        return false;

        if(mode != 0)
        return itm.record().isHidden();

        if(!itm.record().isCompleted())
        return false;
        else
        return true;
    }

    public boolean isTableType(Class a_type)
    {
        // Exact class comparison, so a subclass of OrderRow returns false.
        return a_type == OrderRow.class;
    }
}
