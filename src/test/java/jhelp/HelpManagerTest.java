/*
 * Drives the help window of a running client end to end: a back end and a client started against
 * it, with a window-settings file that records the help frame as open, so the frame comes back at
 * start. Every test works on the one HelpManager instance and its current HelpFrame, read through
 * frame(), so state left by one test is seen by the next, and each test first opens or closes the
 * frame as it needs. Swing work runs on the event thread through onEdt, which waits for it to
 * finish so the assertions after it see its result. Menu clicks, registered buttons, hover, F1
 * presses and hyperlinks are each checked by the page ID the frame ends up showing, compared with
 * HelpPages.
 */
package jhelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import backend.BackEnd;
import jclient.ClientApp;

public class HelpManagerTest {
    static BackEnd backEnd;
    static ClientApp app;
    /**
     * Temporary window-settings file; the client is pointed at it through the windows.settings
     * property, and tests read it back to see whether the help frame was saved as open.
     */
    static File settings;

    @BeforeClass
    public static void start() throws Exception {
        settings = File.createTempFile("windows", ".properties");
        FileWriter w = new FileWriter(settings);
        // In properties syntax the backslash escapes the space, so the key read back is "Help
        // Frame.open".
        w.write("Help\\ Frame.open=true\n");
        w.close();
        System.setProperty("windows.settings", settings.getPath());
        // The back end is built with port 0 and its actual port is read back with getPort, so the
        // client connects to whatever port it got.
        backEnd = new BackEnd(0).start();
        System.setProperty("backend.port", String.valueOf(backEnd.getPort()));
        System.setProperty("bulletin-id", "5");
        app = ClientApp.start();
        // The property is cleared once start has returned; the check below shows start copied the
        // value 5 into AppSettings, so nothing later depends on the property.
        System.clearProperty("bulletin-id");
        assertEquals("the start hands its settings on", 5, jutils.AppSettings.getBulletinId());
        // The saved open flag is what makes the frame show at start without any menu click.
        assertTrue("open at the last exit, so reopened", frame().isShowing());
        java.awt.Robot robot = new java.awt.Robot();
        boolean front = false;
        // Polls up to 100 times at 50 ms, about 5 seconds, for a white pixel 300 pixels right and
        // down from the frame's corner, taken here as the help page painted above the main window.
        for (int i = 0; i < 100 && !front; i++, Thread.sleep(50))
            front = java.awt.Color.WHITE.equals(robot.getPixelColor(frame().getX() + 300, frame().getY() + 300));
        assertTrue("its page shows in front of the main window", front);
        // A frame restored at start opens on the home page.
        assertEquals("home", frame().getCurrentId());
    }

    @AfterClass
    public static void stop() throws Exception {
        // The frame is closed on the event thread before the main window is disposed and the back
        // end stopped.
        onEdt(new Runnable() { public void run() { HelpManager.getInstance().closeHelpFrame(false); } });
        app.getMainWindow().dispose();
        backEnd.stop();
        settings.delete();
    }

    /**
     * invokeAndWait blocks until the runnable has run on the event thread and rethrows a failure
     * inside it wrapped, so an assertion failing in the runnable fails the test.
     */
    static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * Reads the shared manager's current frame through a static accessor; after the watchdog test
     * it is null.
     */
    static HelpFrame frame() {
        return HelpManager.getHelpFrame(HelpManager.getInstance());
    }

    /**
     * Clicks every item of the main window's Help menu whose text equals item; a text with no
     * match clicks nothing, and only the caller's next assertion shows it.
     */
    static void click(final String item) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                JMenu menu = app.getMainWindow().getMenu("Help");
                for (int i = 0; i < menu.getItemCount(); i++)
                    if (item.equals(menu.getItem(i).getText())) menu.getItem(i).doClick();
            }
        });
    }

    @Test
    public void helpMenuOpensHomeAndTopicsAndNavigates() throws Exception {
        // Iconified first, so the Contents click must also restore the frame to NORMAL.
        onEdt(new Runnable() { public void run() { frame().setExtendedState(java.awt.Frame.ICONIFIED); } });
        click("Contents");
        assertEquals("home", frame().getCurrentId());
        assertEquals("brought back up", java.awt.Frame.NORMAL, frame().getExtendedState());
        click("Rapid Order Entry");
        // Each topic item shows its own page, building a history of home, Rapid Order Entry,
        // Managing Workspaces.
        assertEquals(HelpPages.rapidOrderEntryPage, frame().getCurrentId());
        click("Managing Workspaces");
        assertEquals(HelpPages.managingWorkspacesPage, frame().getCurrentId());
        onEdt(new Runnable() {
            public void run() {
                // Two backs from Managing Workspaces walk the history to Rapid Order Entry and
                // then home, leaving two pages ahead for Forward.
                HelpFrame.getBackButton(frame()).doClick();
                HelpFrame.getBackButton(frame()).doClick();
            }
        });
        assertEquals("home", frame().getCurrentId());
        // Forward is enabled only while there are pages ahead in the history.
        assertTrue(HelpFrame.getForwardButton(frame()).isEnabled());
        onEdt(new Runnable() { public void run() { HelpFrame.getForwardButton(frame()).doClick(); } });
        assertEquals(HelpPages.rapidOrderEntryPage, frame().getCurrentId());
        // a page shown after going back drops the pages ahead
        onEdt(new Runnable() { public void run() { frame().setCurrentId(HelpPages.stopPage); } });
        assertFalse(HelpFrame.getForwardButton(frame()).isEnabled());
        // A fresh WindowsSettings reads the file, so this checks what was written to disk.
        assertTrue("saved as open", new jsetting.WindowsSettings(settings).getConfiguration("Help Frame").isOpen());
    }

    @Test
    public void contextHelpFollowsRegisteredComponentsHoverAndFocus() throws Exception {
        final HelpManager m = HelpManager.getInstance();
        final JButton button = new JButton("Stop");
        onEdt(new Runnable() {
            public void run() {
                m.showHelpWindow(true);
                m.showHelpFrame();
                // The key "stopLimitPage" leads to HelpPages.stopLimitPage; the registration puts
                // an action on the button that shows that page.
                m.registerButton(button, "stopLimitPage");
                button.doClick();
            }
        });
        assertEquals(HelpPages.stopLimitPage, frame().getCurrentId());
        onEdt(new Runnable() {
            public void run() {
                JMenuItem topic = app.getMainWindow().getMenu("Help").getItem(1);
                // A synthetic MOUSE_ENTERED on the Help menu's second item shows Rapid Order Entry
                // without any click.
                topic.dispatchEvent(new MouseEvent(topic, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false));
            }
        });
        assertEquals(HelpPages.rapidOrderEntryPage, frame().getCurrentId());
        // F1 shows the page of the focused main window
        onEdt(new Runnable() { public void run() { app.getMainWindow().toFront(); app.getMainWindow().requestFocus(); } });
        // Waits up to 200 × 50 ms, 10 seconds, for the main window to get focus; the loop doesn't
        // fail on timeout, the assertion below does.
        for (int i = 0; i < 200 && !app.getMainWindow().isFocused(); i++) Thread.sleep(50);
        click("Help for Focused Component");
        assertEquals(HelpPages.enableQuickStockPage, frame().getCurrentId());
    }

    @Test
    public void f1InAnotherWindowShowsTheHelpOfTheNearestRegisteredHolder() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                HelpManager m = HelpManager.getInstance();
                // The tools window is built but not shown; the F1 press is dispatched straight to
                // one of its components.
                javax.swing.JFrame tools = new trader.common.composite.ToolsWindow(app.getSession(), new javax.swing.JPanel());
                m.showHelpWindow(true);
                m.showHelpFrame();
                // Home first, so the page checked below comes from the key press.
                m.showHome();
                java.awt.Component field = tools.getContentPane();
                while (!(field instanceof javax.swing.JTextField)) field = ((java.awt.Container) field).getComponent(0);
                field.dispatchEvent(new java.awt.event.KeyEvent(field, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_F1, java.awt.event.KeyEvent.CHAR_UNDEFINED));
                // F1 in the field shows the page registered on a component holding it, here the
                // Lookup tab's.
                assertEquals("the Lookup tab's page", HelpPages.quickStockPage, frame().getCurrentId());
                tools.dispose();
                // A bare frame has no component registered for help above the field, so F1 falls
                // back to home.
                javax.swing.JFrame plain = new javax.swing.JFrame();
                field = plain.getContentPane().add(new javax.swing.JTextField());
                field.dispatchEvent(new java.awt.event.KeyEvent(field, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_F1, java.awt.event.KeyEvent.CHAR_UNDEFINED));
                assertEquals("nothing registered: the home page", "home", frame().getCurrentId());
                plain.dispose();
            }
        });
    }

    @Test
    public void helpButtonOpensThePageOfItsKey() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                // Closed first, so the button click must also open the frame.
                HelpManager.getInstance().closeHelpFrame(false);
                ((jtoolbar.ToolbarButton)HelpManager.createHelpButton("scaleOrdersPage")).getButton().doClick();
            }
        });
        assertTrue(frame().isShowing());
        assertEquals(HelpPages.scaleOrdersPage, frame().getCurrentId());
    }

    @Test
    public void unknownKeysAndIdsShowNothing() throws Exception {
        final HelpManager m = HelpManager.getInstance();
        final JButton button = new JButton("x");
        onEdt(new Runnable() {
            public void run() {
                m.showHelpWindow(true);
                m.showHelpFrame();
                m.showHome();
                // An unknown key registers nothing: the button gets no action listener, as checked
                // below, so its click does nothing.
                m.registerButton(button, "noSuchKey");
                button.doClick();
                assertFalse(m.hasMapId("no_such_page_htm"));
                assertTrue(m.hasMapId(HelpPages.alertsPage));
            }
        });
        assertEquals(0, button.getActionListeners().length);
        // Neither the click nor hasMapId changed the page shown.
        assertEquals(HelpPages.alertsPage, frame().getCurrentId());
        onEdt(new Runnable() { public void run() { frame().setCurrentId("no_such_page_htm"); } });
        assertEquals("unknown ID leaves the page", HelpPages.alertsPage, frame().getCurrentId());
    }

    @Test
    public void idShownWhileClosedWaitsForTheWindow() throws Exception {
        final HelpManager m = HelpManager.getInstance();
        onEdt(new Runnable() {
            public void run() {
                m.closeHelpFrame(false);
                assertFalse(m.isReady());
                // With the frame closed isReady is false, so showMapId can't show the page yet;
                // the ID is kept and shown once showHelpWindow(true) brings the window up.
                m.showMapId(HelpPages.trailingStopPage);
                m.showHelpWindow(true);
            }
        });
        assertEquals(HelpPages.trailingStopPage, frame().getCurrentId());
        // Showing the window this way does not mark the frame open in the saved settings.
        assertFalse(new jsetting.WindowsSettings(settings).getConfiguration("Help Frame").isOpen());
    }

    @Test
    public void linksOutsideTheHelpSetOpenInPopupOnlyOnline() throws Exception {
        final HelpManager m = HelpManager.getInstance();
        // glossary.html serves as a link outside the help set; ordertypes.html below is one inside
        // it.
        final URL glossary = getClass().getResource("/help/glossary.html");
        onEdt(new Runnable() {
            public void run() {
                // Passing true then false leaves the flag off for the first link; the value passed
                // last to showHelpWindow decides whether an outside link opens a popup dialog.
                m.showHelpWindow(true);
                m.showHelpWindow(false);
                m.showHelpFrame();
                HelpFrame f = frame();
                HelpFrame.handleHyperlink(f, new HyperlinkEvent(f, HyperlinkEvent.EventType.ACTIVATED, glossary));
                assertNull(HelpFrame.getDialog(f));
                m.showHelpWindow(true);
                HelpFrame.handleHyperlink(f, new HyperlinkEvent(f, HyperlinkEvent.EventType.ACTIVATED, glossary));
                assertTrue(HelpFrame.getDialog(f).isShowing());
                // A WINDOW_CLOSING event on the dialog clears the frame's reference to it.
                HelpFrame.getDialog(f).dispatchEvent(new java.awt.event.WindowEvent(HelpFrame.getDialog(f), java.awt.event.WindowEvent.WINDOW_CLOSING));
                assertNull(HelpFrame.getDialog(f));
                m.showHome();
                HelpFrame.handleHyperlink(f, new HyperlinkEvent(f, HyperlinkEvent.EventType.ACTIVATED, getClass().getResource("/help/ordertypes.html")));
                // A link into the help set changes the frame's own page; its ID holds
                // "_ordertypes_" past the first character.
                assertTrue("a page of the help set shows in the window", f.getCurrentId().indexOf("_ordertypes_") > 0);
            }
        });
    }

    @Test
    public void frameWhoseHelpSetFailsIsDroppedByTheWatchdog() throws Exception {
        final HelpManager m = HelpManager.getInstance();
        onEdt(new Runnable() {
            public void run() {
                m.closeHelpFrame(false);
                // A frame built on the help-set name "missing.hs" is put in place directly; the
                // init task, run synchronously here, then drops it and clears the manager's
                // reference.
                HelpManager.setHelpFrame(m, new HelpFrame(app.getSession(), "missing.hs", "x"));
                new InitHelpFrameTask(m).run();
                assertNull(HelpManager.getHelpFrame(m));
            }
        });
    }

    @Test
    public void nextLinksAreReadFromTheLinkTable() {
        // The link table lists next pages per ID, in order; home's first next page is Rapid Order
        // Entry.
        ListOfNextLinks links = IDToNextMap.load().getLinks("home");
        assertEquals(HelpPages.rapidOrderEntryPage, links.get(0));
        // A page listed as a next page has next links of its own.
        assertNotNull(IDToNextMap.load().getLinks(HelpPages.rapidOrderEntryPage));
    }
}
