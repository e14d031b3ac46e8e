package jclient;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/** The main window: a menu bar from which each area's features open, and the connection state. */
public class MainWindow extends JFrame {
    private final JLabel status = new JLabel();
    private final trader.common.WindowRegistry registry = new trader.common.WindowRegistry(this);

    MainWindow(final ClientApp app) {
        super("Trading Workstation");
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setJMenuBar(new JMenuBar());
        JMenuItem exit = new JMenuItem("Exit");
        exit.addActionListener(new ActionListener() {
            // ends the program as closing the window does, with what its closing listeners save
            public void actionPerformed(ActionEvent e) { dispatchEvent(new WindowEvent(MainWindow.this, WindowEvent.WINDOW_CLOSING)); }
        });
        getMenu("File").add(exit);
        getContentPane().add(status, BorderLayout.SOUTH);
        setSize(900, 600);
        updateStatus(app.getSession());
    }

    private final PageRegistry pageRegistry = new PageRegistry();

    public PageRegistry getPageRegistry() {
        return pageRegistry;
    }

    public TraderSession getSession() {
        return ClientApp.getInstance().getSession();
    }

    /** The registry of the program's other windows. */
    public trader.common.WindowRegistry getRegistry() {
        return registry;
    }

    /** The menu of that name, added to the menu bar the first time it is asked for. */
    public JMenu getMenu(String name) {
        JMenuBar bar = getJMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            if (name.equals(bar.getMenu(i).getText())) return bar.getMenu(i);
        }
        return bar.add(new JMenu(name));
    }

    /** Adds a menu item that runs the action. */
    public JMenuItem addMenuItem(String menu, String item, ActionListener action) {
        JMenuItem menuItem = new JMenuItem(item);
        menuItem.addActionListener(action);
        getMenu(menu).add(menuItem);
        return menuItem;
    }

    private final feature.selector.MenuSupport menuSupport = new feature.selector.MenuSupport();

    /** Lets popup menus select their items by typing. */
    public feature.selector.MenuSupport getMenuSupport() {
        return menuSupport;
    }

    void updateStatus(TraderSession session) {
        status.setText(session.isConnected() ? "Connected" : "Not connected");
    }
}
