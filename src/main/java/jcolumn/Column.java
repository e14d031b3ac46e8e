package jcolumn;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Comparator;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import jclient.TableRow;
import jclient.TraderSession;
import jtable.basic.BasicTable;
import jtable.layout.TableStyle;

/**
 * A column of a table layout: its name, tooltip, alignment, width, colours and editor, and the value
 * it shows for a row. The cell value a table hands to a column is the row itself.
 */
public abstract class Column implements java.io.Serializable, jtable.basic.IColumn {
  private static final TableCellRenderer RENDERER = new DefaultTableCellRenderer();

  protected String m_name = "";
  protected String m_toolTip;
  protected int m_alignment = SwingConstants.LEFT;
  protected int m_width = 20;
  protected Color m_fg;
  protected Color m_bg;
  protected TableCellEditor m_editor;
  private final int m_id;
  private transient Layout m_layout;

  protected Column(int id)
  {
    m_id = id;
  }

  public int getId()
  {
    return m_id;
  }

  public String getName()
  {
    return m_name;
  }

  public int getWidth()
  {
    return m_width;
  }

  public TableCellEditor getEditor()
  {
    return m_editor;
  }

  /** Called once the column is placed in a layout; id is the column's id in it. */
  public void init(TraderSession session, Layout layout, int id)
  {
    m_layout = layout;
  }

  public TableStyle style()
  {
    return m_layout == null ? TableStyle.DEFAULT : m_layout.getStyle();
  }

  public abstract Object getValue(TableRow row);

  /** The sort order of the rows by this column; null when it does not sort. */
  public Comparator comparator()
  {
    return null;
  }

  /** A required column cannot be taken out of a layout. */
  public boolean isRequired()
  {
    return false;
  }

  public void configureRenderer(TableRow row, boolean isSelected, Component comp)
  {
    if (comp instanceof JLabel)
      ((JLabel) comp).setHorizontalAlignment(m_alignment);
    if (!isSelected && m_fg != null)
      comp.setForeground(m_fg);
    if (!isSelected && m_bg != null)
      comp.setBackground(m_bg);
  }

  public TableCellRenderer getRenderer(BasicTable table)
  {
    return RENDERER;
  }

  public boolean isCellEditable(BasicTable table, Object cellValue)
  {
    return false;
  }

  /** Sets up the editor component for the cell; a text editor starts with the cell's text. */
  public void prepareEditor(BasicTable table, Object cellValue, Component editor, boolean isSelected)
  {
    Object value = getValue((TableRow) cellValue);
    if (editor instanceof javax.swing.text.JTextComponent)
      ((javax.swing.text.JTextComponent) editor).setText(value == null ? "" : value.toString());
  }

  /** Takes an edited value; only editable columns get one. */
  public void setValue(BasicTable table, Object cellValue, Object newValue)
  {
    throw new UnsupportedOperationException(getName() + " is read-only");
  }

  public String getToolTip(BasicTable table, Object cellValue, MouseEvent evt)
  {
    return m_toolTip;
  }
}
