package jhelp;

import java.awt.Component;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import jclient.MainWindow;
import jclient.TraderSession;

/**
 * The main window's Help menu: the contents (home page), topics, and help for the focused
 * component (F1). Installing it starts the help manager and reopens the help window if it was
 * open at the last exit.
 */
public class HelpMenu
  implements ActionListener, KeyEventDispatcher
{
  public static void install(MainWindow window, TraderSession session)
  {
    HelpManager manager = HelpManager.initialize(session);
    manager.setEnabled(true);
    HelpMenu menu = new HelpMenu(manager);
    window.addMenuItem("Help", CONTENTS, menu);
    Component topic = window.addMenuItem("Help", "Rapid Order Entry", HelpManager.createHelpAction(HelpPages.rapidOrderEntryPage));
    new HelpHoverController(topic, HelpPages.rapidOrderEntryPage, HelpHoverController.HOVER);
    window.addMenuItem("Help", "Managing Workspaces", HelpManager.createShowHelpAction(HelpPages.managingWorkspacesPage));
    window.addMenuItem("Help", "Help for Focused Component", menu).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
    manager.registerObject(window, "enableQuickStockPage");
    // F1 works in every window of the program; a later install replaces the earlier one
    KeyboardFocusManager keys = KeyboardFocusManager.getCurrentKeyboardFocusManager();
    keys.removeKeyEventDispatcher(f1);
    keys.addKeyEventDispatcher(f1 = menu);
    manager.restoreHelpFrame();
  }

  /**
   * The focus owner is taken before the help window opens and takes the focus.
   */
  public void actionPerformed(ActionEvent e)
  {
    Component focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
    manager.showHelpWindow(true);
    manager.showHelpFrame();
    if (CONTENTS.equals(e.getActionCommand()))
      manager.showHome();
    else
      showHelpFor(focused);
  }

  /**
   * F1 in any window shows the help of the component it is pressed in, or of the nearest registered one holding it.
   */
  public boolean dispatchKeyEvent(KeyEvent e)
  {
    if (e.getID() != KeyEvent.KEY_PRESSED || e.getKeyCode() != KeyEvent.VK_F1 || e.getModifiersEx() != 0)
      return false;
    manager.showHelpWindow(true);
    manager.showHelpFrame();
    showHelpFor(e.getComponent());
    return true;
  }

  /** The help of the nearest registered component holding c; the home page where none is. */
  private void showHelpFor(Component c)
  {
    Component registered = manager.findRegistered(c);
    if (registered == null)
      manager.showHome();
    else
      manager.showHelpFor(registered);
  }

  private HelpMenu(HelpManager helpManager)
  {
    manager = helpManager;
  }

  private static final String CONTENTS = "Contents";
  private final HelpManager manager;
  private static HelpMenu f1;
}
