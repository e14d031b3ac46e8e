/*
 * Drives a running client: every Swing step is wrapped in a Callable handed to onEdt, while
 * results that arrive later (windows, live prices, reloaded bars, an error dialog) are polled for
 * from the test thread with Thread.sleep. The app, menus and settings directory are static and
 * shared by all tests, so most tests close their charts or clear saved chart settings before
 * ending. openChart reads the index the next window will get and then waits through openChartShown
 * for a visible window under that index.
 */
package chart.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ib.chart.ChartWindow;
import jclient.ClientApp;
import jclient.RunningApp;
import jclient.TraderSession;
import solleza.data.HighLowDataSeries;
import solleza.freechartbridge.ChartSeries;
import trader.action.ActionException;
import trader.configuration.data.ConfigDialog;

/** The Charts menu's jobs, run through the program against the back-end stand-in. */
public class ChartMenusTest {
    static RunningApp running;
    static ClientApp app;
    static ChartMenus menus;

    @BeforeClass
    public static void start() throws Exception {
        // createTempFile reserves a unique path, and deleting the file frees that path to serve as
        // the settings directory, set before the app is created.
        File dir = File.createTempFile("charts", "");
        dir.delete();
        System.setProperty("settings.dir", dir.getPath());
        running = new RunningApp();
        app = running.app;
        // ChartMenus is built on the event thread, like every later Swing call.
        menus = (ChartMenus) onEdt(new Callable() {
            public Object call() { return new ChartMenus(app.getMainWindow()); }
        });
    }

    @AfterClass
    public static void stop() throws Exception {
        onEdt(new Callable() {
            public Object call() { ChartWindowManager.closeAll(); return null; }
        });
        running.stop();
    }

    /**
     * Every helper and test step routes its Swing work through here and gets the task's return
     * value back.
     */
    static Object onEdt(Callable task) throws Exception {
        return RunningApp.onEdt(task);
    }

    /** Opens a chart of the contract (looked up when conid is 0) and waits up to 15 s for it to show. */
    static ChartWindow openChart(final int conid, final String symbol) throws Exception {
        // nextIndex is read in the same event-thread task as the open, so the index matches the
        // window that open creates.
        final int index = ((Integer) onEdt(new Callable() {
            public Object call() {
                int i = ChartMenus.nextIndex();
                if (conid == 0) menus.openChart(symbol);
                else menus.openChart(conid, symbol);
                return new Integer(i);
            }
        })).intValue();
        return openChartShown(index);
    }

    @Test
    public void chartWindowShowsTheBackEndsBarsWithAdxDmiLines() throws Exception {
        ChartWindow w = openChart(0, "AAPL");
        assertEquals("AAPL", w.getSettings().getSymbolKey());
        // 5 days × 24 hours × 12 five-minute bars per hour = 1440 bars, with a tolerance of 1
        // either way.
        assertEquals("5 days of 5-minute bars", 5 * 24 * 12, w.getBars().getItemCount(), 1);
        ChartSeries[] lines = w.getIndicatorLines();
        // Each of the first three indicator lines must end in a value from 0 to 100.
        for (int i = 0; i < 3; i++) {
            Number last = lines[i].findValidValue(lines[i].getItemCount() - 1);
            assertTrue(lines[i].getName(), last != null && last.doubleValue() >= 0 && last.doubleValue() <= 100);
        }
        // the last price moves the last bar
        final HighLowDataSeries bars = w.getBars();
        // The last close is snapshotted, then read again on the event thread up to 50 times, 100
        // ms apart (about 5 s), until it differs.
        final Number close = bars.getCloseValue(bars.getItemCount() - 1);
        boolean moved = false;
        for (int i = 0; i < 50 && !moved; i++) {
            Thread.sleep(100);
            moved = ((Boolean) onEdt(new Callable() {
                public Object call() { return Boolean.valueOf(!close.equals(bars.getCloseValue(bars.getItemCount() - 1))); }
            })).booleanValue();
        }
        assertTrue("live price", moved);
        // the same request gets the same bars
        ChartWindow again = openChart(265598, "AAPL");
        HighLowDataSeries a = w.getBars(), b = again.getBars();
        long t = b.getTimeValue(0).longValue();
        int i = 0;
        while (a.getTimeValue(i).longValue() < t) i++;
        assertEquals(a.getTimeValue(i), b.getTimeValue(0));
        assertEquals(a.getCloseValue(i + 5), b.getCloseValue(5));
        assertEquals(a.getHighValue(i + 9), b.getHighValue(9));
        onEdt(new Callable() {
            public Object call() { ChartWindowManager.closeAll(); return null; }
        });
    }

    @Test
    public void openChartsAreFoundCountedSavedClearedAndClosed() throws Exception {
        // Two windows of different symbols must be found by index, counted as 2 and report no
        // duplicate symbol.
        final ChartWindow w = openChart(272093, "MSFT");
        final ChartWindow other = openChart(8314, "IBM");
        onEdt(new Callable() {
            public Object call() throws Exception {
                assertSame(w, ChartWindowManager.findWindowByIndex(null, w.getSetting().getIndex()));
                assertTrue(ChartWindowManager.isWindowFound(w));
                assertFalse(ChartWindowManager.hasDuplicateSymbols());
                assertEquals(2, ChartWindowManager.countWindows());
                // Saving writes a "chart.<index>" entry per window; the MSFT one must equal this
                // exact string. clearSettings must then leave the store with no keys.
                ChartWindowManager.saveSettings();
                jsetting.SettingsStore store = TraderSession.getInstance().getSettings().getChartWindows();
                assertEquals("272093,MSFT,300,5,false", store.get("chart." + w.getSetting().getIndex()));
                ChartWindowManager.clearSettings();
                assertEquals(0, store.keys().length);
                other.dispose();
                return null;
            }
        });
        // The disposed window is checked in a later event-thread task, after the dispose task has
        // returned.
        onEdt(new Callable() {
            public Object call() {
                assertTrue(ChartWindowManager.isWindowClosed(other));
                assertFalse(ChartWindowManager.isWindowClosed(w));
                return null;
            }
        });
        // A second MSFT window makes hasDuplicateSymbols true.
        ChartWindow twin = openChart(272093, "MSFT");
        onEdt(new Callable() {
            public Object call() {
                assertTrue(ChartWindowManager.hasDuplicateSymbols());
                ChartWindowManager.closeAll();
                return null;
            }
        });
        // After closeAll, the count must be 0 and no visible window found.
        onEdt(new Callable() {
            public Object call() {
                assertEquals(0, ChartWindowManager.countWindows());
                assertNull(ChartWindowManager.findVisibleWindow());
                return null;
            }
        });
    }

    @Test
    public void fileExitSavesTheOpenChartsAsClosingTheMainWindowDoes() throws Exception {
        final ChartWindow w = openChart(8314, "IBM");
        onEdt(new Callable() {
            public Object call() {
                ChartWindowManager.clearSettings();
                // the closing listeners run; the test's program goes on, with the history that later tests query
                app.getMainWindow().setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
                java.awt.event.WindowListener[] listeners = app.getMainWindow().getWindowListeners();
                // Only HistoryShutdown listeners are detached, so the remaining window listeners
                // still handle Exit.
                for (int i = 0; i < listeners.length; i++) if (listeners[i] instanceof HistoryShutdown) app.getMainWindow().removeWindowListener(listeners[i]);
                javax.swing.JMenu file = app.getMainWindow().getMenu("File");
                // Clicks each File item labelled Exit. The IBM entry must then be saved and the
                // chart no longer displayable.
                for (int i = 0; i < file.getItemCount(); i++) if ("Exit".equals(file.getItem(i).getText())) file.getItem(i).doClick();
                assertEquals("8314,IBM,300,5,false", TraderSession.getInstance().getSettings().getChartWindows().get("chart." + w.getSetting().getIndex()));
                assertFalse(w.isDisplayable());
                ChartWindowManager.clearSettings();
                return null;
            }
        });
    }

    @Test
    public void savedChartsAreRestoredAndAChangedPeriodReloadsTheChart() throws Exception {
        // The chart is saved and closed, and restoreCharts must reopen it under the same index
        // with the same symbol.
        final ChartWindow w = openChart(13435352, "VOD");
        final int index = w.getSetting().getIndex();
        onEdt(new Callable() {
            public Object call() {
                ChartWindowManager.saveSettings();
                ChartWindowManager.closeAll();
                return null;
            }
        });
        onEdt(new Callable() {
            public Object call() { menus.restoreCharts(); return null; }
        });
        final ChartWindow restored = openChartShown(index);
        assertEquals("VOD", restored.getSettings().getSymbolKey());
        onEdt(new Callable() {
            public Object call() {
                // The toolbar is taken from the NORTH slot of the content pane's BorderLayout, and
                // its Period button is found by text.
                JToolBar bar = (JToolBar) ((java.awt.BorderLayout) restored.getContentPane().getLayout()).getLayoutComponent(java.awt.BorderLayout.NORTH);
                javax.swing.JButton period = null;
                for (int i = 0; i < bar.getComponentCount(); i++) {
                    if (bar.getComponent(i) instanceof jtoolbar.ToolbarButton && ((jtoolbar.ToolbarButton) bar.getComponent(i)).getButton().getText().equals("Period"))
                        period = ((jtoolbar.ToolbarButton) bar.getComponent(i)).getButton();
                }
                // On failure, the message lists the toolbar's button texts.
                assertTrue("Period in " + toolbarText(restored), period != null && period.isEnabled());
                period.doClick();
                return null;
            }
        });
        // Polls up to 100 times, 100 ms apart, until the first bar is at least 19 × 86,400,000 ms
        // old. That counts as the reloaded chart covering 20 days.
        long nineteenDaysAgo = System.currentTimeMillis() - 19 * 86400000L, first = Long.MAX_VALUE;
        for (int i = 0; i < 100 && first > nineteenDaysAgo; i++) {
            Thread.sleep(100);
            if (restored.getBars().getItemCount() > 0) first = restored.getBars().getTimeValue(0).longValue();
        }
        assertTrue("bars over the whole 20 days", first <= nineteenDaysAgo);
        assertEquals("VOD 300s, 20 D", restored.getTitle());
        onEdt(new Callable() {
            public Object call() { ChartWindowManager.clearSettings(); ChartWindowManager.closeAll(); return null; }
        });
    }

    @Test
    public void adxDmiViewOfAChartAppliesItsValuesThereAndRefusesBadOnes() throws Exception {
        final ChartWindow w = openChart(272093, "MSFT");
        final Callable firstDi = new Callable() {
            public Object call() {
                int i = 0;
                while (w.getIndicatorLines()[0].getY(i) == null) i++;
                return new Integer(i);
            }
        };
        final int before = ((Integer) onEdt(firstDi)).intValue();
        // The last popup menu item opens the view, and the chart's newest owned window is taken as
        // that dialog.
        final javax.swing.JDialog view = (javax.swing.JDialog) onEdt(new Callable() {
            public Object call() {
                javax.swing.JPopupMenu menu = w.getChartPanel().getPopupMenu();
                ((javax.swing.JMenuItem) menu.getComponent(menu.getComponentCount() - 1)).doClick();
                return w.getOwnedWindows()[w.getOwnedWindows().length - 1];
            }
        });
        // The fields sit in the dialog's CENTER, and OK is the first component in SOUTH; field 3
        // starts at 9.
        final java.awt.Container fields = (java.awt.Container) ((java.awt.BorderLayout) view.getContentPane().getLayout()).getLayoutComponent(java.awt.BorderLayout.CENTER);
        final javax.swing.JButton ok = (javax.swing.JButton) ((java.awt.Container) ((java.awt.BorderLayout) view.getContentPane().getLayout()).getLayoutComponent(java.awt.BorderLayout.SOUTH)).getComponent(0);
        assertEquals("9", ((JTextField) fields.getComponent(3)).getText());
        onEdt(new Callable() {
            public Object call() {
                ((JTextField) fields.getComponent(3)).setText("0x");
                // OK is clicked through invokeLater, so this task returns first and the test
                // thread can poll for the Error dialog while it shows.
                javax.swing.SwingUtilities.invokeLater(new Runnable() { public void run() { ok.doClick(); } });
                return null;
            }
        });
        java.awt.Window error = null;
        // Up to 100 polls, 100 ms apart, for a showing JDialog titled Error.
        for (int i = 0; i < 100 && error == null; i++) {
            Thread.sleep(100);
            java.awt.Window[] all = java.awt.Window.getWindows();
            for (int j = 0; j < all.length; j++) if (all[j].isShowing() && all[j] instanceof javax.swing.JDialog && "Error".equals(((javax.swing.JDialog) all[j]).getTitle())) error = all[j];
        }
        final java.awt.Window refused = error;
        onEdt(new Callable() {
            public Object call() {
                refused.dispose();
                assertTrue("refused, the view stays", view.isShowing());
                // The refused input leaves the ADX/DMI(9, 9) overlay in place, and the view stays
                // open.
                assertTrue(w.getSettings().getOverlays().contains("ADX/DMI(9, 9)"));
                ((JTextField) fields.getComponent(1)).setText("14");
                ((JTextField) fields.getComponent(3)).setText("14");
                ok.doClick();
                assertFalse(view.isShowing());
                return null;
            }
        });
        // Waits up to about 10 s for the new overlay to appear.
        for (int i = 0; i < 100 && !w.getSettings().getOverlays().contains("ADX/DMI(14, 14)"); i++) Thread.sleep(100);
        assertFalse(w.getSettings().getOverlays().contains("ADX/DMI(9, 9)"));
        // Raising both values from 9 to 14 moves the first DI+ value 14 − 9 = 5 places later.
        assertEquals("DI+ starts later", before + 5, ((Integer) onEdt(firstDi)).intValue());
        onEdt(new Callable() {
            public Object call() { ChartWindowManager.closeAll(); return null; }
        });
    }

    static ChartWindow openChartShown(final int index) throws Exception {
        // Up to 150 polls, 100 ms apart. A window that is found but hidden keeps the loop polling.
        for (int i = 0; i < 150; i++) {
            ChartWindow w = (ChartWindow) onEdt(new Callable() {
                public Object call() { return ChartWindowManager.findWindowByIndex(null, index); }
            });
            if (w != null && w.isVisible()) return w;
            Thread.sleep(100);
        }
        // fail throws, so the return below is never reached.
        fail("no chart window " + index);
        return null;
    }

    /**
     * Joins the texts of the ToolbarButtons in the NORTH toolbar, each followed by a space. It is
     * used for failure messages and to check which buttons show.
     */
    static String toolbarText(ChartWindow w) {
        JToolBar bar = (JToolBar) ((java.awt.BorderLayout) w.getContentPane().getLayout()).getLayoutComponent(java.awt.BorderLayout.NORTH);
        String text = "";
        for (int i = 0; i < bar.getComponentCount(); i++) {
            if (bar.getComponent(i) instanceof jtoolbar.ToolbarButton) text += ((jtoolbar.ToolbarButton) bar.getComponent(i)).getButton().getText() + " ";
        }
        return text;
    }

    /**
     * Passes through to JUnit's assertSame, which is not among the static imports.
     */
    static void assertSame(Object a, Object b) {
        org.junit.Assert.assertSame(a, b);
    }

    @Test
    public void configurationDialogShowsThreePagesThatApplyAndSave() throws Exception {
        final ChartWindow w = openChart(265598, "AAPL");
        onEdt(new Callable() {
            public Object call() throws Exception {
                // The dialog must have exactly three pages, in the order and with the titles
                // below.
                ConfigDialog dialog = menus.openConfiguration();
                JTabbedPane tabs = dialog.getTabs();
                assertEquals(3, tabs.getTabCount());
                assertEquals("Chart Settings", tabs.getTitleAt(0));
                assertEquals("Toolbar Position", tabs.getTitleAt(1));
                assertEquals("Time & Sales", tabs.getTitleAt(2));
                com.ib.chart.settings.gui.ChartSettingsPanel actions = (com.ib.chart.settings.gui.ChartSettingsPanel) tabs.getComponentAt(0);
                javax.swing.JCheckBox zoom = null;
                javax.swing.JCheckBox live = null;
                javax.swing.JCheckBox indicators = null;
                // Every component on the Chart Settings page is cast to JCheckBox, and the three
                // boxes are found by their labels.
                for (int i = 0; i < actions.getComponentCount(); i++) {
                    javax.swing.JCheckBox box = (javax.swing.JCheckBox) actions.getComponent(i);
                    if (box.getText().equals("Zoom")) zoom = box;
                    if (box.getText().equals("Live updates")) live = box;
                    if (box.getText().equals("Indicators")) indicators = box;
                }
                zoom.setSelected(false);
                live.setSelected(false);
                indicators.setSelected(false);
                // Trading hours only is set outside the page before apply, to check that apply
                // keeps a setting the page does not show.
                w.getSettings().setTradingHoursOnly(true);
                actions.apply();
                assertFalse(toolbarText(w).contains("Zoom"));
                assertFalse(w.isLive());
                assertTrue("trading hours only is kept", w.getSettings().isTradingHoursOnly());
                w.getSettings().setTradingHoursOnly(false);
                JToolBar top = (JToolBar) ((java.awt.BorderLayout) w.getContentPane().getLayout()).getLayoutComponent(java.awt.BorderLayout.NORTH);
                // After buttons are removed, no two separators may sit next to each other on the
                // toolbar.
                for (int i = 1; i < top.getComponentCount(); i++)
                    assertFalse("doubled separator", top.getComponent(i - 1) instanceof JToolBar.Separator && top.getComponent(i) instanceof JToolBar.Separator);
                zoom.setSelected(true);
                live.setSelected(true);
                indicators.setSelected(true);
                actions.save();
                assertTrue(toolbarText(w).contains("Zoom"));
                // After save, every box except Live updates must be ticked, with its text on the
                // toolbar.
                for (int i = 0; i < actions.getComponentCount(); i++) {
                    javax.swing.JCheckBox box = (javax.swing.JCheckBox) actions.getComponent(i);
                    if (box != live) assertTrue("listed, ticked and on the toolbar: " + box.getText(), box.isSelected() && toolbarText(w).contains(box.getText()));
                }
                ToolbarPositionPanel position = (ToolbarPositionPanel) tabs.getComponentAt(1);
                // LEFT moves the toolbar into the WEST slot, vertical, with Volume first and no
                // separator before it.
                position.getSelector().setSelected(ToolbarPositionPage.LEFT);
                position.apply();
                JToolBar bar = (JToolBar) ((java.awt.BorderLayout) w.getContentPane().getLayout()).getLayoutComponent(java.awt.BorderLayout.WEST);
                assertEquals(JToolBar.VERTICAL, bar.getOrientation());
                assertEquals("no leading separator", "Volume", ((jtoolbar.ToolbarButton) bar.getComponent(0)).getButton().getText());
                position.getSelector().setSelected(ToolbarPositionPage.BOTTOM);
                position.apply();
                // bar is the same toolbar, now expected to show along the bottom and span the
                // content pane's width.
                assertTrue("toolbar along the bottom", bar.isShowing() && bar.getHeight() > 0 && bar.getWidth() == w.getContentPane().getWidth());
                position.getSelector().setSelected(ToolbarPositionPage.TOP);
                // Saving TOP stores it under "toolbar.position" in the chart layouts.
                position.save();
                assertEquals(ToolbarPositionPage.TOP, TraderSession.getInstance().getSettings().getChartLayouts().get("toolbar.position"));
                TimeSalesPanel timeSales = (TimeSalesPanel) tabs.getComponentAt(2);
                JTextField rows = (JTextField) timeSales.getComponent(1);
                // Non-numeric rows must make save throw ActionException with this exact message.
                // Then 250 is saved and read back through a new TimeSalesConfig.
                rows.setText("many");
                try {
                    timeSales.save();
                    fail("rows must be a number");
                } catch (ActionException e) {
                    assertEquals("Rows must be a whole number", e.getMessage());
                }
                rows.setText("250");
                timeSales.save();
                assertEquals("250", new TimeSalesConfig().getSettings().get(TimeSalesPanel.ROWS));
                dialog.dispose();
                return null;
            }
        });
    }
}
