package jtable.basic;

import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;

import trader.common.hotkey.HotkeyHandler;

/**
 * A table over a table context. Its listeners are installed while it is shown; a left press finishes
 * an edit under way first; keys go to the hot key handler before the table's bindings.
 */
public class BaseTable extends JTable
{
  private final TableContext context;
  private final MouseAdapter mouseHandler = new LeftMouseHandler(this);
  private HotkeyHandler keyHandler;
  private Object pendingAction;

  public BaseTable(TableContext context, TableColumnModel columnModel)
  {
    super(context, columnModel);
    this.context = context;
  }

  public TableContext getDataModel() { return context; }

  public void addNotify()
  {
    super.addNotify();
    installListeners();
  }

  public void removeNotify()
  {
    uninstallListeners();
    super.removeNotify();
  }

  protected void installListeners()
  {
    addMouseListener(mouseHandler);
  }

  protected void uninstallListeners()
  {
    removeMouseListener(mouseHandler);
  }

  /** Stops listening; the table is not used again. */
  public void destroy()
  {
    uninstallListeners();
    keyHandler = null;
  }

  /** A left-button event at the point of this table. */
  protected MouseEvent createMouseEvent(int id, int x, int y)
  {
    return new MouseEvent(this, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_RELEASED ? 0 : MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1);
  }

  protected void onLeftMouseDown(MouseEvent e)
  {
  }

  protected void onLeftMouseUp(MouseEvent e)
  {
  }

  /** Keeps the edit under way when its editor accepts the value, else drops it. */
  protected void finishEditing()
  {
    if (isEditing() && !getCellEditor().stopCellEditing()) getCellEditor().cancelCellEditing();
  }

  /** Gives a pressed key to the hot key handler; true when it used the key. */
  public boolean handleKeyStroke(KeyStroke stroke, KeyEvent event)
  {
    if (keyHandler == null || stroke.isOnKeyRelease()) return false;
    pendingAction = event;
    try
    {
      return keyHandler.handleKey(event);
    }
    finally
    {
      pendingAction = null;
    }
  }

  /** The key the hot key handler is acting on, or null. */
  public Object getPendingAction() { return pendingAction; }

  static void mouse(BaseTable table, MouseEvent e, boolean down)
  {
    if (!SwingUtilities.isLeftMouseButton(e)) return;
    if (down)
    {
      table.finishEditing();
      table.onLeftMouseDown(e);
    }
    else table.onLeftMouseUp(e);
  }
}

class LeftMouseHandler extends MouseAdapter
{
  final BaseTable table;

  LeftMouseHandler(BaseTable table)
  {
    this.table = table;
  }

  public void mousePressed(MouseEvent e)
  {
    BaseTable.mouse(table, e, true);
  }

  public void mouseReleased(MouseEvent e)
  {
    BaseTable.mouse(table, e, false);
  }
}
