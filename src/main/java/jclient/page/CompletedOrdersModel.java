/*
 * Keeps a list model in step with a FilteredTable. Each record that reaches onRecord, handle,
 * onRecordAdded or a completed onRecordUpdated is wrapped as an OrderRow and offered to the table.
 * The record is appended to the list only when the table accepts it. Start, reset and clear empty
 * both together.
 */
package jclient.page;

import javax.swing.DefaultListModel;

import jclient.HistoryRecord;
import jclient.OrderRow;

import talrenex.history.HistoricalInterval;
import talrenex.history.HistoryObserver;

/**
 * The completed orders a page shows: the history's records kept by a FilteredTable, listed in a
 * list model.
 */
class CompletedOrdersModel extends DefaultListModel implements HistoryObserver
{
    public void start()
    {
        onReset();
    }

    public void setInterval(HistoricalInterval a_interval)
    {
        interval = a_interval;
    }

    public void onLoadStarted()
    {
    }

    public void onLoadFinished()
    {
    }

    public void onRecord(HistoryRecord a_record)
    {
        // A negative result from addRow means the table refused the row, so the list gets no
        // element for this record.
        if(rows.addRow(new OrderRow(a_record)) >= 0)
        addElement(a_record);
    }

    public void onReset()
    {
        // The table and the list are emptied together; clearing only one would leave them out of
        // step.
        rows.clear();
        clear();
    }

    public void onCleared()
    {
        onReset();
    }

    public void onRecordUpdated(HistoryRecord a_record, boolean a_completed)
    {
        // Updates not yet completed are dropped; a completed one goes through onRecord like a new
        // record.
        if(a_completed)
        onRecord(a_record);
    }

    public void onRecordAdded(HistoryRecord a_record)
    {
        onRecord(a_record);
    }

    public void handle(Object a_item)
    {
        // The item must be a HistoryRecord; any other type throws ClassCastException.
        onRecord((HistoryRecord)a_item);
    }

    final FilteredTable rows = new FilteredTable();
    HistoricalInterval interval;
}
