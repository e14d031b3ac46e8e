/*
 * Builds the Charts menu, with one listener serving all seven items by matching the event's action
 * command. New Chart asks for a symbol, starts an asynchronous security lookup, and
 * ChartSymbolLookup calls back into openChart(int, String), which numbers the window with the
 * lowest free index. Restore reads the saved chart-window keys and reopens only those windows not
 * already open. Install also hooks the main window's closing to HistoryShutdown.
 */
package chart.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import elrelin.Contract;

import jclient.ChartToolbars;
import jclient.MainWindow;
import jclient.TraderSession;

import jsetting.SettingsStore;
import jsetting.chart.ChartWindowSetting;

import trader.configuration.data.ConfigDialog;
import trader.configuration.data.ConfigPage;

/** The Charts menu: open, restore, save, clear, re-lay out and close chart windows, and the chart configuration dialog. */
public class ChartMenus implements ActionListener {
    /**
     * Also used as the title of ChartSymbolLookup's no-contract warning.
     */
    static final String MENU = "Charts";
    /**
     * actionPerformed compares the event's action command against these strings, so each menu item
     * must deliver its label as its command.
     */
    static final String NEW = "New Chart...", CONFIGURE = "Chart Configuration...", RESTORE = "Restore Saved Charts",
            SAVE = "Save Chart Settings", CLEAR = "Clear Chart Settings", RELAYOUT = "Re-layout Charts", CLOSE = "Close All Charts";

    private final MainWindow window;
    private final ChartWindowManager manager;

    ChartMenus( MainWindow window) {
        this.window = window;
        // The manager is tied to the session singleton and this window, and it is created once per
        // ChartMenus.
        manager = new ChartWindowManager( TraderSession.getInstance(), window);
    }

    public static void install( MainWindow window) {
        // A single ChartMenus instance listens to every item, so all menu actions share one
        // manager.
        ChartMenus menus = new ChartMenus( window);
        String[] items = { NEW, CONFIGURE, RESTORE, SAVE, CLEAR, RELAYOUT, CLOSE };
        for ( int i = 0; i < items.length; i++)
            window.addMenuItem( MENU, items[i], menus);
        // Closing the main window cancels the history queries that are still open.
        window.addWindowListener( new HistoryShutdown());
    }

    public void actionPerformed( ActionEvent e) {
        String item = e.getActionCommand();
        if ( NEW.equals( item)) {
            // AAPL is only the preset text; the dialog returns null when cancelled.
            String symbol = JOptionPane.showInputDialog( window, "Symbol", "AAPL");
            // Cancelled or blank input opens nothing; for example, " msft " is trimmed and
            // upper-cased to "MSFT".
            if ( symbol != null && symbol.trim().length() > 0)
                openChart( symbol.trim().toUpperCase());
        } else if ( CONFIGURE.equals( item))
            openConfiguration().setVisible( true);
        else if ( RESTORE.equals( item))
            restoreCharts();
        else if ( SAVE.equals( item))
            ChartWindowManager.saveSettings();
        else if ( CLEAR.equals( item))
            ChartWindowManager.clearSettings();
        else if ( RELAYOUT.equals( item))
            ChartWindowManager.refreshWindows();
        else if ( CLOSE.equals( item))
            ChartWindowManager.closeAll();
    }

    /** Looks the symbol up and opens a chart of the first contract found: 5-minute bars over 5 days */
    void openChart( String symbol) {
        // Only the symbol is filled in; the answer arrives later in ChartSymbolLookup, which opens
        // the first contract found or warns.
        Contract c = new Contract();
        c.symbol = symbol;
        TraderSession.getInstance().getSecurityLookup().request( c, new ChartSymbolLookup( this, symbol));
    }

    void openChart( int conid, String symbol) {
        // The fourth argument, 300, is the bar length in seconds and the fifth, 5, is the number
        // of days, matching the sizes that ChartActionHandler cycles through.
        manager.create( ChartWindowSetting.forContract( nextIndex(), conid, symbol, 300, 5));
    }

    /** The lowest window number no open chart window has */
    static int nextIndex() {
        // Probes upward from 1; with windows 1, 2 and 4 open, this returns 3.
        int i = 1;
        while ( ChartWindowManager.findWindowByIndex( TraderSession.getInstance(), i) != null)
            i++;
        return i;
    }

    /** Opens a chart window for each saved chart-window setting */
    void restoreCharts() {
        SettingsStore store = TraderSession.getInstance().getSettings().getChartWindows();
        String[] keys = store.keys();
        for ( int i = 0; i < keys.length; i++) {
            // The text after the first '.' is parsed as the window number, so a key like "x.3"
            // gives 3; a key with no integer tail throws NumberFormatException and stops the loop.
            int index = Integer.parseInt( keys[i].substring( keys[i].indexOf( '.') + 1));
            // Skipping windows that are already open keeps a second restore from duplicating them.
            if ( ChartWindowManager.findWindowByIndex( TraderSession.getInstance(), index) == null)
                manager.create( ChartWindowSetting.decode( index, store.get( keys[i])));
        }
    }

    /** The configuration dialog with the Chart Settings, Toolbar Position and Time & Sales pages */
    ConfigDialog openConfiguration() {
        // The pages edit the config object held by ChartToolbars.shared, so their changes reach
        // the toolbars that use it.
        ChartWindowConfig config = ChartToolbars.shared.getConfig();
        // Each dialog gets a new TimeSalesConfig, backed by the store named "timeSales".
        ConfigPage[] pages = { new ChartSettingsPage( config), new ToolbarPositionPage( config), new TimeSalesPage( new TimeSalesConfig()) };
        return new ConfigDialog( window, "Chart Configuration", pages);
    }

    ChartWindowManager getManager() {
        return manager;
    }
}
