/*
 * Runs scanner tabs against a back end, sharing the tab helpers of ScannerTabTest: its static app
 * field is set to this class's client, so openTab, scan and await work on it. One test starts a
 * scan with no location ticked and checks that nothing is subscribed while the scan-type list
 * still takes effect. The other cuts the session and reconnects it, checking that the tab clears
 * its rows, drops its subscription and leaves the disconnected state again.
 */
package scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import backend.BackEnd;
import jclient.ClientApp;

/** A scanner losing its connection, and one whose settings name no location. */
public class ScannerConnectionTest {
    private static BackEnd backEnd;
    private static ClientApp app;

    @BeforeClass
    public static void start() throws Exception {
        backEnd = new BackEnd(0).start();
        System.setProperty("backend.port", String.valueOf(backEnd.getPort()));
        app = ClientApp.start();
        // ScannerTabTest's helpers read its static app, so it is pointed at this client before any
        // test runs.
        ScannerTabTest.app = app;
    }

    @AfterClass
    public static void stop() throws Exception {
        // Closes the windows opened through ScannerTabTest before the back end stops.
        ScannerTabTest.closeWindows();
        backEnd.stop();
    }

    @Test
    public void scanWithoutLocationIsNotSent() throws Exception {
        final ScannerTab tab = ScannerTabTest.openTab();
        ScannerTabTest.onEdt(new Callable() {
            public Object call() {
                // Clearing the location flags leaves no location to scan, so startScan subscribes
                // to nothing.
                tab.getSettings().getParameters().getLocationTree().resetFlags();
                tab.getExchangeBox().activate();
                tab.startScan();
                return null;
            }
        });
        assertFalse(tab.getSettings().isSubscribed());
        assertEquals(null, tab.getSettings().getSubscription());
        ScannerTabTest.onEdt(new Callable() {
            public Object call() {
                // Picks TOP_PERC_GAIN in the scan-type list, found by its scan code, to show the
                // tab still follows the list after the refused start.
                ScanTypePanel.getList((ScanTypePanel)tab.getScanTypeBox()).setSelectedValue(tab.getSettings().getParameters().getScanTypeList().findByScanCode("TOP_PERC_GAIN"), false);
                return null;
            }
        });
        assertEquals("picking a scan type after the failed start", "TOP_PERC_GAIN", tab.getScannerContent().getScanType().getScanCode());
    }

    @Test
    public void lostConnectionClearsRowsAndShowsIt() throws Exception {
        final ScannerTab tab = ScannerTabTest.openTab();
        ScannerTabTest.scan(tab, new Runnable() { public void run() { } });
        ScannerTabTest.onEdt(new Callable() {
            public Object call() {
                // The tab reacts to the disconnect later, so the check below polls through await.
                app.getSession().disconnect();
                return null;
            }
        });
        ScannerTabTest.await("rows cleared", new Callable() {
            public Object call() { return Boolean.valueOf(tab.getState().getRowCount() == 0 && tab.getSettings().isDisconnected()); }
        });
        assertFalse("the session's end cancelled the scan", tab.getSettings().isSubscribed());
        ScannerTabTest.onEdt(new Callable() {
            public Object call() throws Exception {
                // Reconnects to the same back end port.
                app.getSession().connect("localhost", backEnd.getPort());
                return null;
            }
        });
        ScannerTabTest.await("reconnected with parameters", new Callable() {
            public Object call() { return Boolean.valueOf(!tab.getSettings().isDisconnected()); }
        });
    }
}
