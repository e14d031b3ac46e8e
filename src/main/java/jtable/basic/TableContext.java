/*
 * Each row is an Object array indexed by column and appended to the row list. addRow tells
 * listeners about the one inserted row, and setValueAt stores the new value in that array and
 * tells them about the single cell.
 */
package jtable.basic;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import jclient.EditableCell;

/** The data of a table: named columns and rows of cell data; cells holding editable data may be edited. */
public class TableContext extends AbstractTableModel
{
  private final String[] columns;
  private final List rows = new ArrayList();

  public TableContext(String[] columns)
  {
    this.columns = columns;
  }

  public void addRow(Object[] cells)
  {
    rows.add(cells);
    fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
  }

  public Object getCellData(int row, int col)
  {
    // Each row array must hold at least as many cells as there are columns.
    return ((Object[])rows.get(row))[col];
  }

  public int getRowCount() { return rows.size(); }

  public int getColumnCount() { return columns.length; }

  public String getColumnName(int col) { return columns[col]; }

  public Object getValueAt(int row, int col) { return getCellData(row, col); }

  public boolean isCellEditable(int row, int col) { return getCellData(row, col) instanceof EditableCell; }

  public void setValueAt(Object value, int row, int col)
  {
    ((Object[])rows.get(row))[col] = value;
    fireTableCellUpdated(row, col);
  }
}
