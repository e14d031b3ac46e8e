/*
 * Shows a table tab in its own frame. The constructor links a new TabContext back to this frame,
 * so the context's busy cursor and title updates reach it. It also routes the close button through
 * TabClose to close(), where the tab's canClose can keep the window open. open() adds the content,
 * the optional tool bar, the menu bar, the icon, the popup listener and the hot keys, then shows
 * the frame and tells the tab it is selected.
 */
package trader.tab;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JToolBar;

import jclient.TraderSession;
import pelbetec.HotkeyMgr;
import scanner.ScanManager;
import trader.common.TabType;

/** The window a tab shows in: its content, tool bar and menu, the table's popup menu and hot keys. */
public class TabWindow extends JFrame {
    final TableTab tab;
    private final TabContext context;
    private HotkeyMgr hotkeys;

    TabWindow(TableTab tab, TabType type) {
        super(String.valueOf(type));
        this.tab = tab;
        context = new TabContext(tab);
        // Setting the package field directly makes TabContext's getWindow, startBusy and
        // updateTabs act on this frame.
        context.window = this;
        // Closing is left to TabClose, so a tab whose canClose returns false keeps its window.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new TabClose(this));
    }

    public TabContext getTabWindow() {
        return context;
    }

    public ScanManager getScannerManager() {
        return TraderSession.getInstance().getScanManager();
    }

    public HotkeyMgr getHotkeyMgr() {
        // Created lazily and only once; close() removes it as a key event dispatcher only if it
        // was created.
        if (hotkeys == null) hotkeys = new HotkeyMgr(this, tab.getHotkeyHandler());
        return hotkeys;
    }

    /** Shows the table's rows again. */
    public void refresh() {
        tab.getTableModel().fireTableDataChanged();
    }

    void open() {
        getContentPane().add((Component)tab.getContentComponent(), BorderLayout.CENTER);
        JToolBar bar = tab.createToolBar();
        if (bar != null) getContentPane().add(bar, BorderLayout.NORTH);
        setJMenuBar(tab.createMenuBar());
        // Only an ImageIcon yields an image; any other icon leaves the frame with no icon image of
        // its own.
        setIconImage(tab.getIcon() instanceof javax.swing.ImageIcon ? ((javax.swing.ImageIcon)tab.getIcon()).getImage() : null);
        // The listener checks both press and release, because platforms differ in which of the two
        // is the popup trigger.
        tab.getController().addMouseListener(new PopupOpener(this));
        getHotkeyMgr();
        updateTitle();
        setSize(900, 600);
        setVisible(true);
        // Runs after the frame is visible, so the tab is told of its selection once it shows.
        tab.onSelected();
    }

    void updateTitle() {
        // For example, tab title "Scan" and model title "Top" give "Scan - Top"; with no model or
        // no model title, the tab title stands alone.
        String page = tab.getTableModel() == null ? null : tab.getTableModel().getTitle();
        setTitle(tab.getTitle() + (page == null ? "" : " - " + page));
    }

    /** Closes the window when the tab allows it; the tab is activated in its context one last time. */
    void close() {
        if (!tab.canClose()) return;
        // After this, getHost returns this window's context.
        tab.activate(context);
        if (hotkeys != null) java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(hotkeys);
        dispose();
    }

    void showPopup(MouseEvent e) {
        if (e.isPopupTrigger() && tab.getPopupMenu() != null) tab.getPopupMenu().show(e.getComponent(), e.getX(), e.getY());
    }
}

/** Closes the tab window. */
class TabClose extends WindowAdapter {
    final TabWindow window;

    TabClose(TabWindow window) {
        this.window = window;
    }

    public void windowClosing(WindowEvent e) {
        window.close();
    }
}

/** Opens the tab's popup menu over the table. */
class PopupOpener extends MouseAdapter {
    final TabWindow window;

    PopupOpener(TabWindow window) {
        this.window = window;
    }

    public void mousePressed(MouseEvent e) {
        window.showPopup(e);
    }

    public void mouseReleased(MouseEvent e) {
        window.showPopup(e);
    }
}
