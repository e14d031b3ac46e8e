/*
 * A Swing table that moves between cells by key and turns key presses into synthetic mouse clicks.
 * processKeyBinding first offers each stroke to handleColumnKeyBinding, which sends Right/Tab and
 * Left/Shift+Tab to the selection helper and turns Enter/Space into a press/release pair. Other
 * strokes go to handleKeyStroke and then to the standard Swing bindings. pendingKeyEvent holds the
 * pressed key only while that standard call runs, so onColumnSelectionChanged clicks the newly
 * selected cell only when a key caused the selection change. Points and rectangles are shifted by
 * the helper's selector bounds while it is active, and a left press and release on the same cell
 * is passed to the hotkey handler.
 */
package trader.common.ui;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;

import jclient.EditableCell;
import jclient.TraderSession;

import jtable.basic.BaseTable;
import jtable.basic.TableContext;

import trader.common.data.table.TableCellValue;
import trader.common.hotkey.HotkeyHandler;

/**
 * 使用keyBinding支持Tab和方向键在单元格之间切换, 回车或空格点击当前单元格.
 */
public class ColumnNavigationTable extends BaseTable {

    /**
     * Binding name compared case-insensitively in handleColumnKeyBinding; a non-navigation key
     * bound to it clears the helper's selection.
     */
    private static final String ACTION_EXTEND_SELECTION = "selectNextColumnExtendSelection";
    /**
     * When the ancestor input map binds a forward key to this name, selectNext is called with
     * true.
     */
    private static final String ACTION_SELECT_CELL = "selectNextColumnCell";

    /**
     * Stays -1 until the first left press; the column is stored as a model index, as it is on
     * release, so the two compare consistently.
     */
    private int pressedRow = -1;
    private int pressedColumn = -1;
    private HotkeyHandler hotkeyHandler;

    private final ListSelectionListener columnSelectionListener;
    private final ColumnSelectionHelper selectionHelper;
    /**
     * Non-null only while super.processKeyBinding handles a pressed key, so selection changes from
     * the mouse or code find it null.
     */
    private KeyEvent pendingKeyEvent;

    protected int getPressedRow() {
        return pressedRow;
    }

    protected int getPressedColumn() {
        return pressedColumn;
    }

    public void setHotkeyHandler(HotkeyHandler handler){
        this.hotkeyHandler = handler;
    }

    public static TraderSession getContext() {
        return TraderSession.getInstance();
    }

    /**
     * The listener and helper both keep a reference to this table; the listener is attached to the
     * column selection model in installListeners.
     */
    public ColumnNavigationTable(TableContext table,TableColumnModel columnModel) {
        super(table,columnModel);
        columnSelectionListener = new ColumnSelectionListener(this);
        selectionHelper = new ColumnSelectionHelper(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        // With the handler gone, onLeftMouseUp ignores later clicks.
        hotkeyHandler = null;
    }

    protected boolean isKeyNavigationEnabled() {
        return getContext().getSettings().isKeyNavigationEnabled();
    }

    /**
     * Clicks a view cell from code; a negative row or column does nothing. Non-editable cells get
     * a press/release pair only when autoEdit is true.
     */
    private void clickCell(int row,int col, boolean autoEdit) {
        if(row<=-1 || col<=-1) {
            return;
        }
        // The point sits one pixel inside the cell's top-left corner and is passed through
        // translatePoint. Example: a cell at (100,40) gives (101,41), and (121,41) if the active
        // selector has x 20.
        Rectangle rect = getCellRect(row, col, false);
        //rectangle contains +1 +1 position
        Point p = new Point(rect.x+1,rect.y+1);
        p = translatePoint(p);

        boolean editable = isCellEditable(row, col);
        if(editable){
            editCellAt(row,col,super.createMouseEvent(MouseEvent.MOUSE_CLICKED, p.x, p.y));
            // Editable cells are opened by editCellAt with a synthetic click, and an
            // EditorRefresher is queued on the event thread.
            SwingUtilities.invokeLater(new EditorRefresher(this));
            return;
        }
        if(autoEdit){
            //fire MOUSE_PRESSED and MOUSE_RELEASED event
            dispatchEvent(super.createMouseEvent(MouseEvent.MOUSE_PRESSED, p.x, p.y));
            dispatchEvent(super.createMouseEvent(MouseEvent.MOUSE_RELEASED, p.x, p.y));
        }
    }

    @Override
    protected void installListeners() {
        super.installListeners();
        // Paired with the removal in uninstallListeners, so the listener is attached once per
        // install.
        getColumnModel().getSelectionModel().addListSelectionListener(columnSelectionListener);
    }

    @Override
    protected void uninstallListeners() {
        super.uninstallListeners();
        getColumnModel().getSelectionModel().removeListSelectionListener(columnSelectionListener);
    }

    /**
     * Returns true only when a navigation or activation key was processed under WHEN_FOCUSED.
     * Under other conditions the move still happens, but false lets normal processing continue.
     */
    protected boolean handleColumnKeyBinding(KeyStroke key, KeyEvent event, int condition,boolean pressed) {
        boolean processed = false;
        boolean forward = false;
        boolean backward = false;
        // Only key presses are handled. WHEN_FOCUSED strokes are always handled; other conditions
        // need key navigation on in the settings.
        if(pressed && (condition==JComponent.WHEN_FOCUSED
                || TraderSession.getInstance().getSettings().isKeyNavigationEnabled())){
            int keyCode = key.getKeyCode();
            int modifiers = key.getModifiers();
            // Plain Right or Tab goes forward and plain Left goes back. With modifiers, only
            // Shift+Tab counts (backward), so Shift+Right goes to neither.
            if(modifiers==0){
                if(keyCode==KeyEvent.VK_RIGHT||keyCode==KeyEvent.VK_TAB){
                    forward = true;
                }else if(keyCode==KeyEvent.VK_LEFT){
                    backward = true;
                }
            }else if((modifiers & InputEvent.SHIFT_MASK)!=0 && keyCode==KeyEvent.VK_TAB){
                backward = true;
            }

            if(forward){
                InputMap ancestorInputMap = getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
                Object actionKey = ancestorInputMap != null ? ancestorInputMap.get(key) : null;
                processed = selectionHelper.selectNext(ACTION_SELECT_CELL.equals(actionKey));
            }else if(backward){
                processed = selectionHelper.selectPrevious();
            }else if((selectionHelper.isActive() || selectionHelper.isSelecting())
                    && (keyCode==KeyEvent.VK_ENTER || keyCode==KeyEvent.VK_SPACE)){
                // Clicks the selected row at the lead column of the column selection, three pixels
                // inside the translated corner. Example: a cell at (200,60) with no active helper
                // gets clicks at (203,63).
                Rectangle rect = getCellRect(getSelectedRow(),getColumnModel().getSelectionModel().getLeadSelectionIndex(),false);
                //rectangle has +3 +3 position
                Point p = new Point(rect.x,rect.y);
                p = translatePoint(p);
                dispatchEvent(createMouseEvent(MouseEvent.MOUSE_PRESSED, p.x+3, p.y+3));
                dispatchEvent(createMouseEvent(MouseEvent.MOUSE_RELEASED, p.x+3, p.y+3));
                processed=true;
            }
            if(processed && selectionHelper.isActive()){
                if(selectionHelper.isActive()){
                    // Repaints from 10 pixels up-left of the cell over five times its size.
                    // Example: an 80x20 cell at (160,40) repaints (150,30,400,100).
                    Rectangle rect = getCellRect(getSelectedRow(),getColumnModel().getSelectionModel().getLeadSelectionIndex(),false);
                    rect.y-=10;
                    rect.x-=10;
                    rect.width*=5;
                    rect.height*=5;
                    repaint(rect);
                }
            }
        }
        if(processed && condition==JComponent.WHEN_FOCUSED){
            return true;
        }else if( !forward && !backward ){
            InputMap inputMap = getInputMap(condition);
            ActionMap actionMap = getActionMap();
            if ((inputMap != null) && (actionMap != null)){
                Object binding = inputMap.get(key);
                Object action = (binding == null) ? null : actionMap.get(binding);
                if (action != null && binding instanceof String) {
                    String commandKey = ((String)binding);
                    if(commandKey.equalsIgnoreCase(ACTION_EXTEND_SELECTION)){
                        selectionHelper.clearSelection();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns r itself when the helper is inactive or has no bounds. Otherwise it copies r, shifts
     * x by a positive selector x, and takes width and height from the selector. Example: r
     * (100,40,80,20) with selector (15,0,30,18) gives (115,40,30,18).
     */
    public Rectangle translateRectangle(Rectangle r) {
        if(!selectionHelper.isActive()) {
            return r;
        }
        selectionHelper.update();
        Rectangle selectorBounds = selectionHelper.getSelectorBounds();
        if(selectorBounds==null){
            return r;
        }
        Rectangle result = new Rectangle(r);
        if(selectorBounds.x>0) {
            result.x += selectorBounds.x;
            result.width = selectorBounds.width;
        }else {
            result.width = selectorBounds.width;
        }
        result.height = selectorBounds.height;
        return result;
    }

    /**
     * Like translateRectangle, but it shifts only x: by the selector x when positive, else three
     * pixels left. The input point is copied, not changed.
     */
    public Point translatePoint(Point p) {
        if(!selectionHelper.isActive()) {
            return p;
        }
        selectionHelper.update();
        Rectangle selectorBounds = selectionHelper.getSelectorBounds();
        if(selectorBounds==null){
            return p;
        }
        Point result = new Point(p);
        if(selectorBounds.x>0) {
            result.x += selectorBounds.x;
        }else {
            result.x -= 3;
        }
        return result;
    }

    @Override
    protected boolean processKeyBinding(KeyStroke stroke, KeyEvent event, int condition, boolean pressed) {
        // Column navigation comes first; if it claims the stroke, neither handleKeyStroke nor the
        // standard bindings see it.
        if(handleColumnKeyBinding(stroke, event, condition, pressed)){
            return true;
        }
        boolean consumed;
        int keyCode = event.getKeyCode();
        if(keyCode==KeyEvent.VK_ENTER) {
            // With key navigation on, a pressed Enter is consumed when the selection differs from
            // the editing cell. A single-cell selection is then clicked with autoEdit and the
            // method returns at once.
            if(pressed && isKeyNavigationEnabled()){
                int row = getSelectedRow();
                int col = getSelectedColumn();
                if(row!=getEditingRow()){
                    event.consume();
                }else if(col!=getEditingColumn()){
                    event.consume();
                }
                if (getSelectedRowCount()==1 && getSelectedColumnCount()==1){
                    clickCell(row, col, true);
                    return true;
                }
            }
            this.pendingKeyEvent = null;
            consumed = handleKeyStroke(stroke, event);
        }else{
            this.pendingKeyEvent = null;
            consumed = handleKeyStroke(stroke, event);
        }
        // A stroke taken by handleKeyStroke is consumed and skips the standard Swing binding.
        if(consumed) {
            event.consume();
            return true;
        }

        if(pressed) {
            this.pendingKeyEvent = event;
        } else {
            this.pendingKeyEvent = null;
        }
        boolean result = super.processKeyBinding(stroke, event, condition, pressed);
        // Cleared right after the standard binding runs, so only selection changes made during
        // that call see the key.
        this.pendingKeyEvent = null;
        return result;
    }

    /**
     * Runs only when there is no pending action, key navigation is on, and a key is pending.
     */
    private void onColumnSelectionChanged() {
        if (getPendingAction()!=null) {
            return;
        }
        if(!isKeyNavigationEnabled()){
            return;
        }
        if(pendingKeyEvent==null){
            return;
        }
        int selectedRow = getSelectedRow();
        int selectedColumn = getSelectedColumn();
        int[] selectedRows = getSelectedRows();
        int[] selectedColumns = getSelectedColumns();

        //Tab at the row edge moves to the adjacent row
        if(pendingKeyEvent.getKeyCode()==KeyEvent.VK_TAB){
            // After Shift+Tab lands on the last column, the clicked row moves one up unless it is
            // the first. After plain Tab lands on column 0, it moves one down unless it is the
            // last. Example: five rows, row 2, column 0 after Tab gives row 3.
            if((pendingKeyEvent.getModifiers() & InputEvent.SHIFT_MASK)!=0){
                if( getSelectedColumn()==getColumnCount()-1 &&
                        selectedRow-1>=0){
                    selectedRow--;
                }
            }else if(getSelectedColumn()==0 &&
                    selectedRow<getRowCount()-1){
                selectedRow++;
            }
        }

        //不合法
        if(selectedRow<=-1 || selectedColumn<=-1) {
            return;
        }
        //不连续多选
        if(selectedRows.length!=1 || selectedColumns.length!=1) {
            return;
        }
        //正在编辑中
        if( isEditing() ){
            return;
        }
        // The target is already the editing cell, so no click is needed.
        if (selectedRow==getEditingRow() && selectedColumn==getEditingColumn()) {
            return;
        }

        // Only TableCellValue data is clicked, with autoEdit off, so non-editable cells get no
        // synthetic press.
        if(getDataModel().getCellData(selectedRow, selectedColumn) instanceof TableCellValue){
            clickCell(selectedRow, selectedColumn,false);
        }
    }

    @Override
    protected void onLeftMouseDown(MouseEvent e) {
        pressedRow = rowAtPoint(e.getPoint());
        // rowAtPoint and the column conversion give -1 outside the table, so a press and release
        // both outside still match.
        pressedColumn = this.convertColumnIndexToModel(columnAtPoint(e.getPoint()));
    }

    @Override
    protected void onLeftMouseUp(MouseEvent e) {
        int row = rowAtPoint(e.getPoint());
        int column = this.convertColumnIndexToModel(columnAtPoint(e.getPoint()));
        if (row!=pressedRow || column!=pressedColumn) {
            return;
        }
        if (hotkeyHandler==null) {
            return;
        }
        // The handler receives the release event, and only when press and release hit the same
        // cell.
        hotkeyHandler.onMouseClicked(e);
    }

    /**
     * Ends an edit only when the editing cell's data is an EditableCell and an editor exists. If
     * the cell asks to cancel, or stopCellEditing rejects the value, the edit is cancelled, so
     * editing ends either way.
     */
    @Override
    protected void finishEditing() {
        int row = getEditingRow();
        if(row<0) {
            return;//not editing
        }
        int col = getEditingColumn();
        Object data = getDataModel().getCellData(row, col);
        TableCellEditor editor = getCellEditor();
        if( ! ( data instanceof EditableCell)) {
            return;
        }
        if(editor==null) {
            return;
        }
        if(((EditableCell)data).shouldCancelEdit()) {
            editor.cancelCellEditing();
            return;
        }
        boolean result = editor.stopCellEditing();
        if(!result) {
            editor.cancelCellEditing();
        }
    }

    /**
     * Package-level entry that runs the private selection-change handling for the given table.
     */
    static void fireColumnSelectionChanged(ColumnNavigationTable table) {
        table.onColumnSelectionChanged();
    }

}
