/*
 * Builds the help window's toolbar, page viewer and next-links pane, then loads the helpset, its
 * help model and the map of next links; the loaded flag gates every later page change.
 * setCurrentId is the one way a page gets shown: back and forward (through navigate), home, links
 * clicked in either pane and outside callers all go through it. It updates the viewer, then the
 * next-links pane, then the model, whose listener is the history tracker. Links to pages outside
 * the helpset go to a popup dialog built on first use. Static helpers reach the frame's dialog,
 * flags and buttons, and closing the window goes through closeFrame.
 */
package jhelp;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;

import javax.help.DefaultHelpModel;
import javax.help.HelpSet;
import javax.help.Map.ID;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.event.HyperlinkEvent;

import jclient.TraderSession;

import jutils.ComboUtils;

/**
 * The help window: shows the helpset's pages by map ID, with back, forward, home and close, the
 * links to the pages that follow the current one, and a popup for links outside the helpset
 * (followed only online). The helpset loads in the constructor; isLoaded tells if it did.
 */
public class HelpFrame extends JFrame
{
  HelpFrame(TraderSession session, String helpSetName, String title)
  {
    super(title);
    client = session;
    // The close box does not dispose the frame by itself; closeFrame decides whether the help
    // manager or shutdown closes it.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        closeFrame(HelpFrame.this);
      }
    });
    ActionListener buttons = new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Back and Home share this listener and are told apart by source, so any source but the
        // back button shows the home page.
        if (e.getSource() == backButton)
          navigate(tracker.goBack());
        else
          showHome();
      }
    };
    JToolBar bar = new JToolBar();
    bar.setFloatable(false);
    backButton = addButton(bar, "Back", buttons);
    forwardButton = addButton(bar, "Forward", new ForwardActionListener(this));
    addButton(bar, "Home", buttons);
    addButton(bar, "Close", new CloseActionListener(this));
    HyperlinkHandler links = new HyperlinkHandler(this);
    viewer.setEditable(false);
    viewer.addHyperlinkListener(links);
    nextPane.setEditable(false);
    nextPane.addHyperlinkListener(links);
    getContentPane().add(bar, BorderLayout.NORTH);
    getContentPane().add(new JScrollPane(viewer), BorderLayout.CENTER);
    getContentPane().add(nextPane, BorderLayout.SOUTH);
    setSize(640, 480);
    // The tracker is made and its buttons set before the helpset loads, so the buttons have a
    // state even when loading fails.
    tracker = new HelpHistoryTracker(this);
    tracker.updateButtons();
    try
    {
      // Any exception from here on leaves loaded false, and then setCurrentId, showHome and link
      // handling do nothing; the next-links map loads last, so its failure also counts as a failed
      // load.
      helpSet = new HelpSet(getClassLoader(), HelpSet.findHelpSet(getClassLoader(), helpSetName));
      model = new DefaultHelpModel(helpSet);
      model.addHelpModelListener(tracker);
      nextLinks = IDToNextMap.load();
      loaded = true;
    }
    catch (Exception e)
    {
      ComboUtils.logError("JHelp Err: cannot load help set " + helpSetName + ": " + e);
    }
  }

  private static JButton addButton(JToolBar bar, String text, ActionListener listener)
  {
    JButton button = new JButton(text);
    button.addActionListener(listener);
    bar.add(button);
    return button;
  }

  /**
   * Shows the page of the map ID; an ID the helpset lacks is logged and the page stays.
   */
  void setCurrentId(String id)
  {
    // A null ID, or the page already shown, changes nothing: the page is not reloaded and the
    // model is not told again.
    if (!loaded || id == null || id.equals(currentId))
      return;
    try
    {
      ID mapId = ID.create(id, helpSet);
      // The page is set before currentId and the model change, so an ID whose URL cannot be shown
      // leaves the frame, its next links and the model on the old page.
      viewer.setPage(helpSet.getCombinedMap().getURLFromID(mapId));
      // currentId changes before the model does, so a model listener that calls getCurrentId
      // already sees the new ID.
      currentId = id;
      showNextLinks(id);
      model.setCurrentID(mapId);
    }
    catch (Exception e)
    {
      ComboUtils.logError("JHelp Err: cannot show " + id + ": " + e);
    }
  }

  String getCurrentId()
  {
    return currentId;
  }

  private void showNextLinks(String id)
  {
    StringBuffer html = new StringBuffer("<html><body>");
    ListOfNextLinks next = nextLinks.getLinks(id);
    // For next IDs a and b this builds "Next: <a href=url of a>title of a</a> | <a href=url of
    // b>title of b</a>"; with none the body is empty and the pane clears.
    for (int i = 0; next != null && i < next.size(); i++)
    {
      URL url = urlOf((String)next.get(i));
      html.append(i == 0 ? "Next: " : " | ").append("<a href=\"").append(url).append("\">").append(titleOf(url)).append("</a>");
    }
    nextPane.setContentType("text/html");
    nextPane.setText(html.append("</body></html>").toString());
  }

  private URL urlOf(String id)
  {
    try
    {
      // Null for an ID the helpset cannot map.
      return helpSet.getCombinedMap().getURLFromID(ID.create(id, helpSet));
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /**
   * The title of the page, or its URL where it has none.
   */
  private static String titleOf(URL url)
  {
    try
    {
      // The whole page is read to find its title; 7 is the length of "<title>", and the tags are
      // matched in lower case only.
      InputStream in = url.openStream();
      try
      {
        String page = new String(in.readAllBytes(), "UTF-8");
        int at = page.indexOf("<title>");
        return page.substring(at + 7, page.indexOf("</title>", at));
      }
      finally
      {
        in.close();
      }
    }
    catch (Exception e)
    {
      return String.valueOf(url);
    }
  }

  void showHome()
  {
    if (loaded)
      setCurrentId(helpSet.getHomeID().getIDString());
  }

  void goForward()
  {
    navigate(tracker.goForward());
  }

  private void navigate(String id)
  {
    // navigating is true only while a back or forward move runs, which isNavigating reports; the
    // finally clears it even when showing fails.
    navigating = true;
    try
    {
      setCurrentId(id);
    }
    finally
    {
      navigating = false;
    }
  }

  boolean isLoaded()
  {
    return loaded;
  }

  boolean isFrameShowing()
  {
    return isShowing();
  }

  /**
   * The helpset loads in the constructor, so the task runs at once.
   */
  void runWhenReady(Runnable task)
  {
    task.run();
  }

  void setOnline(boolean online)
  {
    this.online = online;
  }

  void disconnect()
  {
    online = false;
  }

  void setFrameVisible(boolean visible)
  {
    setVisible(visible);
    if (visible)
    {
      // Clearing only the ICONIFIED bit un-minimizes the window and keeps any maximized state:
      // ICONIFIED | MAXIMIZED_BOTH becomes MAXIMIZED_BOTH.
      setExtendedState(getExtendedState() & ~Frame.ICONIFIED);
      toFront();
    }
    // The visible state is recorded in the window settings under "Help Frame"; shutdown records
    // false under the same name.
    client.getWindowsSettings().getConfiguration("Help Frame").setOpen(visible);
  }

  /**
   * Reopened at start on the home page; the main window shows after it, so it comes to the front once that has.
   */
  void restore()
  {
    setExtendedState(Frame.NORMAL);
    setFrameVisible(true);
    // The home page shows only when no page has been shown yet.
    if (currentId == null)
      showHome();
    ComboUtils.invokeLater(new Runnable()
    {
      public void run()
      {
        toFront();
      }
    });
  }

  void shutdown()
  {
    client.getWindowsSettings().getConfiguration("Help Frame").setOpen(false);
    // The popup dialog, if one was made, is disposed with the frame.
    if (dialog != null)
      dialog.dispose();
    dispose();
  }

  private void showPopup(URL url)
  {
    try
    {
      // The dialog, its pane setup and its close listener are built once; setOpened(false) makes
      // the next popup build a new dialog.
      if (!opened)
      {
        dialog = new JDialog(this, getTitle());
        popupPane.setEditable(false);
        dialog.getContentPane().add(new JScrollPane(popupPane));
        dialog.setSize(420, 320);
        setDialogListener(dialog, this, true);
        opened = true;
      }
      popupPane.setPage(url);
      dialog.setVisible(true);
    }
    catch (Exception e)
    {
      ComboUtils.logError("JHelp Err: cannot show " + url + ": " + e);
    }
  }

  static ClassLoader getClassLoader()
  {
    return HelpFrame.class.getClassLoader();
  }

  static void closeFrame(HelpFrame frame)
  {
    HelpManager manager = HelpManager.getInstance();
    // Only the frame the help manager holds is closed through the manager; any other frame shuts
    // itself down.
    if (manager != null && HelpManager.getHelpFrame(manager) == frame)
      manager.closeHelpFrame(false);
    else
      frame.shutdown();
  }

  /**
   * A link to a page of the helpset shows it here; another link opens in the popup when online.
   */
  static void handleHyperlink(HelpFrame frame, HyperlinkEvent e)
  {
    // Only clicks count, not hover events, and before the helpset loads no link is followed.
    if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED || e.getURL() == null || !frame.loaded)
      return;
    // A URL the helpset maps back to an ID is one of its own pages and stays in this window.
    ID id = frame.helpSet.getCombinedMap().getIDFromURL(e.getURL());
    if (id != null)
      frame.setCurrentId(id.getIDString());
    else if (frame.online)
      frame.showPopup(e.getURL());
    else
      ComboUtils.logInfo("JHelp: offline, not following " + e.getURL());
  }

  static JDialog getDialog(HelpFrame frame)
  {
    return frame.dialog;
  }

  static void setDialog(HelpFrame frame, JDialog jdialog)
  {
    frame.dialog = jdialog;
  }

  static void setOpened(HelpFrame frame, boolean isOpened)
  {
    frame.opened = isOpened;
  }

  static void setDialogListener(JDialog jdialog, HelpFrame frame, boolean add)
  {
    if (add)
    {
      // One listener object serves as both window and component listener and is kept in the frame,
      // so removing takes off the one last added.
      frame.dialogListener = new DialogCloseListener(frame, jdialog);
      jdialog.addWindowListener(frame.dialogListener);
      jdialog.addComponentListener(frame.dialogListener);
    } else
    {
      jdialog.removeWindowListener(frame.dialogListener);
      jdialog.removeComponentListener(frame.dialogListener);
    }
  }

  /**
   * Once a popup that had opened closes, the help window comes back to the front.
   */
  static void setReopen(HelpFrame frame, boolean reopen)
  {
    if (reopen)
      frame.toFront();
  }

  static boolean isNavigating(HelpFrame frame)
  {
    return frame.navigating;
  }

  static JButton getForwardButton(HelpFrame frame)
  {
    return frame.forwardButton;
  }

  static JButton getBackButton(HelpFrame frame)
  {
    return frame.backButton;
  }

  private final TraderSession client;
  private final JEditorPane viewer = new JEditorPane();
  private final JEditorPane nextPane = new JEditorPane();
  private final JEditorPane popupPane = new JEditorPane();
  private final JButton backButton;
  private final JButton forwardButton;
  private final HelpHistoryTracker tracker;
  private HelpSet helpSet;
  private DefaultHelpModel model;
  private IDToNextMap nextLinks;
  private boolean loaded;
  /**
   * False until setOnline(true); until then links outside the helpset are only logged.
   */
  private boolean online;
  private boolean navigating;
  /**
   * True once the popup dialog has been built.
   */
  private boolean opened;
  private String currentId;
  private JDialog dialog;
  private DialogCloseListener dialogListener;
}
