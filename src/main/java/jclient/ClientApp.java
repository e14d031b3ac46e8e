/*
 * Boots the client: it loads the system properties into the app settings and connects a session to
 * the back end. It then builds the main window and its menus on the Swing event thread. The
 * private constructor records the instance in a static field, so getInstance returns null until
 * start has run. The instance owns the session and the settings dialogs, and the menu actions
 * close over that session to open feature windows. A failed connection only prints a message, so
 * the window still opens without a back end.
 */
package jclient;

import java.io.IOException;

import javax.swing.SwingUtilities;

/**
 * The start: creates the session, connects it to the back end named by the settings
 * backend.host and backend.port, and opens the main window.
 */
public class ClientApp {
    /**
     * Set by the constructor; each call to start replaces it, so the app started last is the one
     * returned.
     */
    private static ClientApp instance;

    private final TraderSession session = new TraderSession();
    /**
     * Assigned on the event thread inside start, and null until then.
     */
    private MainWindow mainWindow;
    private final SettingsDialogs settingsDialogs = new SettingsDialogs();

    private ClientApp() {
        instance = this;
    }

    public static ClientApp getInstance() {
        return instance;
    }

    /**
     * The arguments are ignored; host and port come only from system properties.
     */
    public static void main(String[] args) throws Exception {
        start();
    }

    /** Starts the program: returns once the main window shows. */
    public static ClientApp start() throws Exception {
        final ClientApp app = new ClientApp();
        jutils.AppSettings.load(System.getProperties());
        String host = System.getProperty("backend.host", "localhost");
        // When backend.port is missing or not an integer, Integer.getInteger falls back to 15100.
        int port = Integer.getInteger("backend.port", 15100).intValue();
        try {
            app.session.connect(host, port);
        } catch (IOException e) {
            System.err.println("No back end at " + host + ":" + port + ": " + e.getMessage());
        }
        // invokeAndWait blocks until the window is built and shown, which is why start returns
        // only once it is visible. It must not be called from the event thread itself, where it
        // throws.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                app.mainWindow = new MainWindow(app);
                // Menus are added before setVisible, so the window appears with them already in
                // place.
                app.installMenus();
                app.mainWindow.setVisible(true);
            }
        });
        return app;
    }

    /** Each area's menu items that open its features. */
    void installMenus() {
        mainWindow.addMenuItem("Trade", "Rapid Order Entry", new pelbetec.ShowRapidOrderEntryAction());
        mainWindow.addMenuItem("Trade", "New Page", new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) { jclient.page.PageWindow.open(); }
        });
        mainWindow.addMenuItem("Trade", "Completed Orders Page", new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) { jclient.page.CompletedOrdersWindow.open(); }
        });
        mainWindow.addMenuItem("Trade", "Bond Order...", new jclient.page.BondOrderAction());
        talrenex.ExecutionsMenu.install(mainWindow, session);
        chart.settings.ChartMenus.install(mainWindow);
        mainWindow.addMenuItem("Portfolio", "Dividends Editor...", new feature.dividends.DividendsEditorAction(session));
        mainWindow.addMenuItem("Portfolio", "Positions", new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) { new jcolumn.portfolio.PortfolioWindow(session).setVisible(true); }
        });
        mainWindow.addMenuItem("Portfolio", "Market Depth...", new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // A cancelled dialog gives null and blank input is ignored. Otherwise the symbol
                // is trimmed and upper-cased, so " aapl " opens depth for AAPL.
                String symbol = javax.swing.JOptionPane.showInputDialog(mainWindow, "Stock symbol", "AAPL");
                if (symbol != null && symbol.trim().length() > 0) new feature.integratedticket.marketdepth.MarketDepthWindow(session, symbol.trim().toUpperCase()).setVisible(true);
            }
        });
        mainWindow.addMenuItem("Orders", "Blotter", new feature.blotter.BlotterViewManager());
        mainWindow.addMenuItem("Orders", "Order Panel", new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) { new feature.details.order.components.OrderWindow().setVisible(true); }
        });
        mainWindow.addMenuItem("Contracts", "Look up contract...", new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) { new elrelin.SecDefLookup(session).setVisible(true); }
        });
        mainWindow.addMenuItem("Contracts", "API client...", new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) { new ixnorel.ApiClientWindow().setVisible(true); }
        });
        jhelp.HelpMenu.install(mainWindow, session);
        mainWindow.addMenuItem("Tools", "Workstation Tools", new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) { new trader.common.composite.ToolsWindow(session, new ia.jalvatra.RiskView(session)).setVisible(true); }
        });
        mainWindow.addMenuItem("Scanner", "Market Scanner", new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) { new scanner.ScannerTab(new jsetting.ScannerContent(), session).open(); }
        });
    }

    public TraderSession getSession() {
        return session;
    }

    public MainWindow getMainWindow() {
        return mainWindow;
    }

    /** The windows of the program: the main window holds their registry. */
    public MainWindow getWindows() {
        return mainWindow;
    }

    public SettingsDialogs getSettingsDialogs() {
        return settingsDialogs;
    }

    public ConfigurationStore getConfigurationStore() {
        return session.getConfigurationStore();
    }

    /** Saving under another name needs a session that may write. */
    public boolean isSaveAsAvailable() {
        return !session.isReadOnly();
    }

    /**
     * Builds a new Permissions object from the session on each call.
     */
    public Permissions getPermissions() {
        return new Permissions(session);
    }
}
