package trader.tab;

import javax.swing.Icon;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

import jclient.ClientApp;
import jclient.MainWindow;
import jclient.TraderSession;
import jcolumn.Layout;
import jsetting.ScannerContent;
import pelbetec.HotkeyMgr;
import scanner.ScanState;
import scanner.ScanTableModel;
import scanner.ScannerTable;
import trader.action.ActionItem;
import trader.common.TabType;
import trader.common.hotkey.HotkeyHandler;

/** A tab that shows a table of rows in its own window, with the table's actions. */
public abstract class TableTab {
    protected final TabWindow focusHandler;
    protected ScannerTable table;
    protected ScanTableModel tableModel;
    private final TablePanel tablePanel = new TablePanel(this);
    private TabContext host;

    protected TableTab(TraderSession session, ScannerContent content, TabType type) {
        focusHandler = new TabWindow(this, type);
    }

    public abstract HotkeyHandler getHotkeyHandler();
    public abstract HotkeyMgr getHotkeyMgr();
    public abstract ActionItem newAction(Runnable task);
    public abstract Icon getIcon();
    public abstract Icon getHoverIcon();
    public abstract String getTitle();
    public abstract boolean canClose();
    public abstract boolean isDetachable();
    public abstract boolean isPrintable();
    public abstract void onSelected();
    public abstract JMenuBar createMenuBar();
    public abstract JToolBar createToolBar();
    public abstract TabContent getContentComponent();
    public abstract JPopupMenu getPopupMenu();

    public ScanTableModel getTableModel() {
        return tableModel;
    }

    /** The context the tab was last activated in; before that, its own window's. */
    public TabContext getHost() {
        return host != null ? host : focusHandler.getTabWindow();
    }

    public void activate(TabContext host) {
        this.host = host;
    }

    public MainWindow getMainWindow() {
        return ClientApp.getInstance().getMainWindow();
    }

    public TablePanel getTablePanel() {
        return tablePanel;
    }

    /** The table, which shows its rows in their current state. */
    public ScannerTable getController() {
        return table;
    }

    /** Shows the rows of the state. */
    public void applyState(ScanState state) {
        state.refresh();
    }

    public void setTableLayout(Layout layout) {
        tableModel.setLayout(layout);
    }

    /** Opens the tab's window. */
    public void open() {
        focusHandler.open();
    }
}
