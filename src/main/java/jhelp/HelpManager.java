/*
 * Single manager for the help window, created by initialize and shared through getInstance.
 * Callers register buttons, menu items, help-aware components or plain objects with a help key;
 * registerHelp resolves the key to a map id and stores it in a weak map keyed by the object, and
 * the attached listener later calls showHelpFor to show that id. Show requests reach the frame
 * only while isReady holds; showMapId otherwise keeps the id in pendingId, which showHelpWindow
 * applies to the frame. The public static bypassChecks flag skips many of these guards.
 */
package jhelp;

import java.awt.Component;
import java.awt.Font;
import java.awt.MenuItem;
import java.util.HashSet;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.AbstractButton;

import jclient.TraderSession;

import ji18n.Language;

import jsetting.WindowConfiguration;
import jsetting.WindowsSettings;

import jtoolbar.ToolbarButton;

import veldaren.plaf.Theme;

import jutils.ComboUtils;

import trader.action.ActionItem;
import trader.common.ImageKeys;
import trader.common.factory.WindowManager;
import trader.common.factory.WindowType;

public class HelpManager
  implements WindowManager
{
  public String getWindowName()
  {
    return "Help Frame";
  }

  public boolean isEnabled()
  {
    return onlineSupport;
  }

  public void setEnabled(boolean online)
  {
    onlineSupport = online;
  }

  public static HelpManager initialize(TraderSession session)
  {
    // With bypassChecks set, returns the current instance, which may still be null, without
    // creating one.
    if (bypassChecks)
      return instance;
    // A second call logs a warning and then replaces the instance, so getInstance returns only the
    // newest manager.
    if (instance != null)
      ComboUtils.logWarning("Help Manager instance already exists");
    instance = new HelpManager(session);
    return instance;
  }

  public static HelpManager getInstance()
  {
    return instance;
  }

  private HelpManager(TraderSession session)
  {
    // Weak keys let a registered component be garbage collected without an explicit unregister.
    componentKeys = new WeakHashMap();
    warnedClasses = new HashSet();
    missingIds = new HashSet();
    client = session;
    actionListener = new ShowHelpActionListener(this);
    panelListener = new HelpPanelListener(this);
  }

  public void registerButton(AbstractButton button, String key)
  {
    if (registerHelp(button, key))
      button.addActionListener(actionListener);
  }

  public void registerMenuItem(MenuItem item, String key)
  {
    if (registerHelp(item, key))
      item.addActionListener(actionListener);
  }

  public void registerComponent(HelpAwareComponent component, String key)
  {
    if (registerHelp(component, key))
      component.setPanelListener(panelListener);
  }

  public void registerObject(Object obj, String key)
  {
    if (!registerHelp(obj, key))
      ComboUtils.logInfo("JHelp Err: Default Panel register failed for key:" + key);
  }

  /**
   * Returns true only when the frame was ready and the target was shown; with bypassChecks it
   * returns isReady without showing anything.
   */
  public boolean showTarget(HelpTarget target)
  {
    boolean ready = isReady();
    if (!bypassChecks)
    {
      if (ready)
      {
        helpFrame.setCurrentId(target.getTarget());
        return true;
      }
      ready = false;
    }
    return ready;
  }

  /**
   * Shows the id when the help maps hold it as a value; returns false otherwise, and logs only
   * when the frame is ready but the id is unknown.
   */
  public boolean hasMapId(String mapId)
  {
    boolean ready = isReady();
    if (!bypassChecks)
    {
      if (ready)
      {
        if (HelpMaps.MAP_IDS.containsValue(mapId))
        {
          helpFrame.setCurrentId(mapId);
          return true;
        }
        ComboUtils.logError("JHelp Err: mapId: " + mapId + " does not exist");
      }
      ready = false;
    }
    return ready;
  }

  public void showMapId(String mapId)
  {
    if (isReady())
    {
      helpFrame.setCurrentId(mapId);
    } else
    {
      // A null id while not ready is dropped, leaving any earlier pendingId in place.
      if (mapId != null)
      {
        // remembered until the help window is opened
        pendingId = mapId;
        return;
      }
    }
  }

  public void showHelpFor(Object panel)
  {
    boolean ready = isReady();
    if (!bypassChecks)
    {
      if (!ready)
        return;
      // Only an object registered itself has a key here; with bypassChecks the readiness check
      // still applies but this key check is skipped.
      ready = componentKeys.containsKey(panel);
    }
    if (!ready)
      return;
    String mapId = (String)componentKeys.get(panel);
    helpFrame.setCurrentId(mapId);
  }

  /**
   * The component, or the nearest one holding it, that is registered itself; null if none is.
   */
  public Component findRegistered(Component c)
  {
    // Example: a text field inside a registered panel yields the panel; a field with no registered
    // ancestor yields null.
    while (c != null && !componentKeys.containsKey(c))
      c = c.getParent();
    return c;
  }

  public void showHome()
  {
    if (!bypassChecks && !isReady())
      return;
    helpFrame.showHome();
  }

  public boolean isReady()
  {
    // All three must hold: a frame exists, it is showing and its content has loaded.
    return (helpFrame != null) && helpFrame.isFrameShowing() && helpFrame.isLoaded();
  }

  public void showHelpWindow(boolean onlineUpdate)
  {
    // Order: stop without online support, create a frame on an online request if none exists, stop
    // if there is still none, then disconnect and set the online mode before moving to pendingId.
    if (!bypassChecks && !onlineSupport)
    {
      ComboUtils.logInfo("No online support");
      return;
    }
    if (!bypassChecks && onlineUpdate && helpFrame == null)
      createHelpFrame();
    if (!bypassChecks && helpFrame == null)
      return;
    if (!bypassChecks)
    {
      helpFrame.disconnect();
      helpFrame.setOnline(onlineUpdate);
    }
    helpFrame.setCurrentId(pendingId);
  }

  public void closeHelpFrame(boolean disconnected)
  {
    // Shuts the frame down and drops the reference, so isReady turns false and a later
    // showHelpWindow(true) builds a new frame.
    if (bypassChecks || helpFrame != null)
    {
      helpFrame.shutdown();
      helpFrame = null;
    }
  }

  public void refresh()
  {
  }

  public void setFont(Font font)
  {
  }

  public void applySetting(boolean spSetting)
  {
  }

  public WindowType getType()
  {
    return WindowType.HELP;
  }

  public void unregister(Object panel)
  {
    componentKeys.remove(panel);
  }

  public String resolveMapId(String key)
  {
    // A null key yields null without consulting the help maps.
    return key != null ? HelpMaps.MAP_IDS.getMapId(key) : null;
  }

  public static ActionItem createHelpAction(String key)
  {
    return new HelpTargetAction(Language.get("Help"), ImageKeys.HELP, key);
  }

  public static Component createHelpButton(String key)
  {
    // Compact, opaque button painted with the theme's background color.
    ToolbarButton helpButton = createHelpAction(key).createButton();
    helpButton.setCompact(true);
    helpButton.getButton().setOpaque(true);
    helpButton.getButton().setBackground(Theme.getInstance().getBackgroundColor());
    return helpButton;
  }

  public static ActionItem createShowHelpAction(String mapId)
  {
    return new ShowHelpAction(Language.get("Show_help"), mapId);
  }

  /**
   * Returns whether the object was recorded; a null key is logged once per class name through
   * warnedClasses and an unresolved key once per key through missingIds, in both cases skipping
   * classes whose name contains PrivateHotkeys.
   */
  private boolean registerHelp(Object o, String key)
  {
    if (key == null)
    {
      if (o != null && o.getClass().getName().indexOf("PrivateHotkeys") < 0 && !warnedClasses.contains(o.getClass().getName()))
      {
        ComboUtils.logInfo("JHelp Err: missing help tag for object: " + o.getClass().getName());
        warnedClasses.add(o.getClass().getName());
      }
      return false;
    }
    String mapId = resolveMapId(key);
    // An unresolved key on a null object or a PrivateHotkeys class falls to the else branch, so it
    // is stored with a null map id and counts as registered.
    if (mapId == null && o != null && o.getClass().getName().indexOf("PrivateHotkeys") < 0)
    {
      if (!missingIds.contains(key))
      {
        ComboUtils.logInfo("JHelp Err: missing map id for key: " + key);
        missingIds.add(key);
      }
      return false;
    } else
    {
      componentKeys.put(o, mapId);
      return true;
    }
  }

  private void createHelpFrame()
  {
    if (bypassChecks || helpFrame == null)
    {
      helpFrame = new HelpFrame(client, HELP_SET_NAME, "TWS Help");
      // The frame is built immediately; the load check is queued through ComboUtils.invokeLater
      // and runs later.
      ComboUtils.invokeLater(new InitHelpFrameTask(this));
    }
  }

  public void showHelpFrame()
  {
    if (bypassChecks || helpFrame != null)
      helpFrame.setFrameVisible(true);
  }

  public void restoreHelpFrame()
  {
    if (!onlineSupport)
      return;
    WindowsSettings settings = client.getWindowsSettings();
    // The window name doubles as the settings key, so the frame is restored only if saved settings
    // mark it open.
    if (!bypassChecks && !settings.hasConfiguration("Help Frame"))
      return;
    WindowConfiguration configuration = settings.getConfiguration("Help Frame");
    if (!bypassChecks)
    {
      if (!configuration.isOpen())
        return;
      // showHelpWindow(true) creates the frame first, which restore then needs.
      getInstance().showHelpWindow(true);
      if (helpFrame == null)
        return;
    }
    helpFrame.restore();
  }

  // access to the help frame for InitHelpFrameTask and CleanupHelpFrameTask
  static HelpFrame getHelpFrame(HelpManager manager)
  {
    return manager.helpFrame;
  }

  /**
   * Returns the frame it stored; CleanupHelpFrameTask passes null to drop a frame that is not
   * loaded.
   */
  static HelpFrame setHelpFrame(HelpManager manager, HelpFrame frame)
  {
    manager.helpFrame = frame;
    return frame;
  }

  private final Map componentKeys;
  private final TraderSession client;
  private ShowHelpActionListener actionListener;
  private HelpPanelListener panelListener;
  private HelpFrame helpFrame;
  private boolean onlineSupport;
  /**
   * Last id asked for while the frame was not ready; showHelpWindow passes it to the frame on each
   * call.
   */
  private String pendingId;
  private static final String HELP_SET_NAME = "jhelp.hs";
  private static HelpManager instance = null;
  /**
   * Public and mutable; when true, many guards in this package's classes are skipped.
   */
  public static boolean bypassChecks = false;
  /**
   * Class names already logged for a missing help key, so each is reported once.
   */
  private final HashSet warnedClasses;
  /**
   * Keys already logged as having no map id, so each is reported once.
   */
  private final HashSet missingIds;

}
