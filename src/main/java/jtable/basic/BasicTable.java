/*
 * Every cell request, whether rendering, editing or a tooltip, goes to the layout Column found by
 * converting the view column to its model index. Each cell's value is the whole row object, and
 * the Column reads what it shows from that row. The rows list is shared with the caller: the model
 * reads it live, and sortBy reorders that same list in place.
 */
package jtable.basic;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import jaccount.SummaryColumn;
import jclient.SummaryRow;
import jclient.TableRow;
import jcolumn.AbstractPositionColumn;
import jcolumn.Column;
import jcolumn.Layout;

/**
 * A table whose columns are a layout's Column objects and whose cell values are the rows; a click on
 * a header sorts by that column. A SummaryRow shows the totals of the summable columns.
 */
public class BasicTable extends JTable
{
  final Layout layout;
  /**
   * Kept by reference rather than copied, so the row count, the cells and the sort all work on the
   * caller's list.
   */
  final List rows;

  public BasicTable(Layout layout, List rows)
  {
    this.layout = layout;
    this.rows = rows;
    // Must come before the width loop, because setModel makes JTable build its columns from the
    // model's column count; without it, getColumn(i) would fail.
    setModel(new RowsModel(this));
    setFont(layout.getStyle().font());
    for (int i = 0; i < layout.getColumnCount(); i++)
      getColumnModel().getColumn(i).setPreferredWidth(layout.getItem(i).getWidth() * 4);
    getTableHeader().addMouseListener(new HeaderSorter(this));
  }

  public Column getColumnAt(int column)
  {
    // Columns can be dragged into a new order, so the view index is converted to the model index
    // before the layout item is looked up.
    return layout.getItem(convertColumnIndexToModel(column));
  }

  public TableCellRenderer getCellRenderer(int row, int column)
  {
    return getColumnAt(column).getRenderer(this);
  }

  public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
  {
    Column col = getColumnAt(column);
    TableRow r = (TableRow) rows.get(row);
    boolean selected = isRowSelected(row);
    Object value = col.getValue(r);
    // On a summary row, a position column shows its summary text instead of the value read from
    // the row.
    if (r instanceof SummaryRow && col instanceof AbstractPositionColumn)
      value = ((AbstractPositionColumn) col).summaryText((SummaryRow) r);
    Component comp = renderer.getTableCellRendererComponent(this, value, selected, false, row, column);
    // Colours are reset on every call, so a renderer component reused across cells carries no
    // colour from the previous cell into the column's decoration.
    comp.setForeground(selected ? getSelectionForeground() : getForeground());
    comp.setBackground(selected ? getSelectionBackground() : getBackground());
    if (r instanceof SummaryRow)
    {
      if (col instanceof SummaryColumn)
        ((SummaryColumn) col).decorateSummary((SummaryRow) r, comp);
    }
    else
      col.configureRenderer(r, selected, comp);
    return comp;
  }

  public boolean isCellEditable(int row, int column)
  {
    Object r = rows.get(row);
    // A summary row is never editable, whatever its column allows.
    return !(r instanceof SummaryRow) && getColumnAt(column).isCellEditable(this, r);
  }

  public TableCellEditor getCellEditor(int row, int column)
  {
    return getColumnAt(column).getEditor();
  }

  public Component prepareEditor(TableCellEditor editor, int row, int column)
  {
    Component comp = super.prepareEditor(editor, row, column);
    getColumnAt(column).prepareEditor(this, rows.get(row), comp, isRowSelected(row));
    return comp;
  }

  public String getToolTipText(MouseEvent e)
  {
    int row = rowAtPoint(e.getPoint());
    int column = columnAtPoint(e.getPoint());
    if (row < 0 || column < 0)
      return null;
    return getColumnAt(column).getToolTip(this, rows.get(row), e);
  }

  /** Sorts the rows (a summary row stays last) by the column's comparator. */
  public void sortBy(Column column)
  {
    Comparator comparator = column.comparator();
    if (comparator == null)
      return;
    // A trailing SummaryRow is left out of the sort range; for example, 5 rows ending in a summary
    // sort indices 0 to 3. An empty list sorts nothing.
    int end = rows.size() > 0 && rows.get(rows.size() - 1) instanceof SummaryRow ? rows.size() - 1 : rows.size();
    // subList is a view, so sorting it reorders the shared rows list itself.
    Collections.sort(rows.subList(0, end), comparator);
    ((AbstractTableModel) getModel()).fireTableDataChanged();
  }

  static class RowsModel extends AbstractTableModel
  {
    final BasicTable owner;

    RowsModel(BasicTable owner)
    {
      this.owner = owner;
    }

    public int getRowCount()
    {
      return owner.rows.size();
    }

    public int getColumnCount()
    {
      return owner.layout.getColumnCount();
    }

    public String getColumnName(int column)
    {
      return owner.layout.getItem(column).getName();
    }

    public Object getValueAt(int row, int column)
    {
      // Each cell holds the whole row, and the Column pulls its value from it in prepareRenderer.
      return owner.rows.get(row);
    }

    public void setValueAt(Object value, int row, int column)
    {
      // The Column writes the edited value into the row, and then the whole table is refreshed
      // rather than the single cell.
      owner.layout.getItem(column).setValue(owner, owner.rows.get(row), value);
      fireTableDataChanged();
    }
  }

  static class HeaderSorter extends MouseAdapter
  {
    final BasicTable owner;

    HeaderSorter(BasicTable owner)
    {
      this.owner = owner;
    }

    public void mouseClicked(MouseEvent e)
    {
      int column = owner.getTableHeader().columnAtPoint(e.getPoint());
      // columnAtPoint returns a view index, which getColumnAt converts; a click outside any column
      // gives -1 and is ignored.
      if (column >= 0)
        owner.sortBy(owner.getColumnAt(column));
    }
  }
}
