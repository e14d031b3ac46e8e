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

/**
 * Singleton made by initialize. Maps registered components to help map IDs and drives the single
 * help frame.
 */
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

  /**
   * With bypassChecks set, returns the current instance, possibly null, without creating one.
   * Otherwise any existing instance is replaced after a warning.
   */
  public static HelpManager initialize(TraderSession hClient)
  {
    boolean flag = bypassChecks;
    HelpManager helpManager1 = instance;
    if (flag)
      return helpManager1;
    if (helpManager1 != null)
      ComboUtils.logWarning("Help Manager instance already exists");
    instance = new HelpManager(hClient);
    return instance;
  }

  public static HelpManager getInstance()
  {
    return instance;
  }

  private HelpManager(TraderSession hClient)
  {
    // Weak keys let a component no one else references drop out without unregister.
    componentKeys = new WeakHashMap();
    warnedClasses = new HashSet();
    missingIds = new HashSet();
    client = hClient;
    actionListener = new ShowHelpActionListener(this);
    panelListener = new HelpPanelListener(this);
  }

  public void registerButton(AbstractButton button, String key)
  {
    boolean flag = registerHelp(button, key);
    if (flag)
      button.addActionListener(actionListener);
  }

  public void registerMenuItem(java.awt.MenuItem item, String key)
  {
    boolean flag = registerHelp(item, key);
    if (flag)
      item.addActionListener(actionListener);
  }

  public void registerComponent(HelpAwareComponent component, String key)
  {
    boolean flag = registerHelp(component, key);
    if (flag)
      component.setPanelListener(panelListener);
  }

  public void registerObject(Object obj, String res_key)
  {
    boolean flag = registerHelp(obj, res_key);
    if (!flag)
      ComboUtils.logInfo((new StringBuilder()).append("JHelp Err: Default Panel register failed for key:").append(res_key).toString());
  }

  /**
   * True only when the frame is ready and the target was set. Under bypassChecks it reports
   * readiness and shows nothing.
   */
  public boolean showTarget(HelpTarget target)
  {
    boolean flag = bypassChecks;
    boolean ready = isReady();
    if (!flag)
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
   * Shows mapId only if MAP_IDS contains it as a value; unknown IDs are logged and give false.
   */
  public boolean hasMapId(String mapId)
  {
    boolean flag = bypassChecks;
    boolean ready = isReady();
    if (!flag)
    {
      if (ready)
      {
        boolean known = HelpMaps.MAP_IDS.containsValue(mapId);
        if (known)
        {
          helpFrame.setCurrentId(mapId);
          return true;
        }
        ComboUtils.logError((new StringBuilder()).append("JHelp Err: mapId: ").append(mapId).append(" does not exist").toString());
      }
      ready = false;
    }
    return ready;
  }

  public void showMapId(String mapId)
  {
    // When not ready, only the latest non-null ID is kept; a null does not clear an earlier one.
    if (isReady())
    {
      helpFrame.setCurrentId(mapId);
    } else
    {
      if (mapId != null)
      {
        // remembered until the help window is opened
        pendingId = mapId;
        return;
      }
    }
  }

  /**
   * The lookup key is the object itself, so only exactly the registered instance gets help.
   */
  public void showHelpFor(Object panel)
  {
    boolean flag = bypassChecks;
    boolean ready = isReady();
    if (!flag)
    {
      if (!ready)
        return;
      ready = componentKeys.containsKey(panel);
    }
    if (!ready)
      return;
    String tweak = (String)componentKeys.get(panel);
    helpFrame.setCurrentId(tweak);
  }

  /**
   * The component, or the nearest one holding it, that is registered itself; null if none is.
   */
  public Component findRegistered(Component c)
  {
    while (c != null && !componentKeys.containsKey(c))
      c = c.getParent();
    return c;
  }

  public void showHome()
  {
    boolean flag = bypassChecks;
    if (!flag && !isReady())
      return;
    helpFrame.showHome();
  }

  /**
   * A frame that exists but is hidden or still loading counts as not ready.
   */
  public boolean isReady()
  {
    return (helpFrame != null) && helpFrame.isFrameShowing() && helpFrame.isLoaded();
  }

  /**
   * The frame is created only for an online update. Disconnect and setOnline run before the
   * pending ID is shown, and pendingId is not cleared, so it is reapplied on each call.
   */
  public void showHelpWindow(boolean onlineUpdate)
  {
    boolean flag = bypassChecks;
    if (!flag && !onlineSupport)
    {
      ComboUtils.logInfo("No online support");
      return;
    }
    if (!flag && onlineUpdate && helpFrame == null)
      createHelpFrame();
    if (!flag && helpFrame == null)
      return;
    if (!flag)
    {
      helpFrame.disconnect();
      helpFrame.setOnline(onlineUpdate);
    }
    helpFrame.setCurrentId(pendingId);
  }

  public void closeHelpFrame(boolean disconnected)
  {
    boolean flag = bypassChecks;
    if (flag || helpFrame != null)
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
    return key != null ? HelpMaps.MAP_IDS.getMapId(key) : null;
  }

  public static ActionItem createHelpAction(String key)
  {
    return new HelpTargetAction(Language.get("Help"), ImageKeys.HELP, key);
  }

  public static Component createHelpButton(String key)
  {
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
   * A null key registers nothing and logs the missing tag once per class. A key without a map ID
   * registers nothing, except for classes whose name contains PrivateHotkeys, which are stored
   * with a null map ID and return true.
   */
  private boolean registerHelp(Object o, String res_key)
  {
    if (res_key == null)
    {
      if (o != null && o.getClass().getName().indexOf("PrivateHotkeys") < 0 && !warnedClasses.contains(o.getClass().getName()))
      {
        ComboUtils.logInfo((new StringBuilder()).append("JHelp Err: missing help tag for object: ").append(o.getClass().getName()).toString());
        warnedClasses.add(o.getClass().getName());
      }
      return false;
    }
    String mapId = resolveMapId(res_key);
    if (mapId == null && o != null && o.getClass().getName().indexOf("PrivateHotkeys") < 0)
    {
      if (!missingIds.contains(res_key))
      {
        ComboUtils.logInfo((new StringBuilder()).append("JHelp Err: missing map id for key: ").append(res_key).toString());
        missingIds.add(res_key);
      }
      return false;
    } else
    {
      componentKeys.put(o, mapId);
      return true;
    }
  }

  /**
   * The frame is built now; its load check runs later on the event queue through
   * InitHelpFrameTask.
   */
  private void createHelpFrame()
  {
    boolean flag = bypassChecks;
    if (flag || helpFrame == null)
    {
      helpFrame = new HelpFrame(client, "jhelp.hs", "TWS Help");
      ComboUtils.invokeLater(new InitHelpFrameTask(this));
    }
  }

  /**
   * Does nothing when no frame exists, unless bypassChecks is set.
   */
  public void showHelpFrame()
  {
    boolean flag = bypassChecks;
    if (flag || helpFrame != null)
    {
      helpFrame.setFrameVisible(true);
      return;
    } else
    {
      return;
    }
  }

  /**
   * Reopens only with online support and a saved "Help Frame" configuration marked open. That name
   * must match getWindowName.
   */
  public void restoreHelpFrame()
  {
    boolean flag = bypassChecks;
    if (!onlineSupport)
      return;
    WindowsSettings settings = client.getWindowsSettings();
    if (!flag && !settings.hasConfiguration("Help Frame"))
      return;
    WindowConfiguration configuration = settings.getConfiguration("Help Frame");
    if (!flag)
    {
      if (!configuration.isOpen())
        return;
      getInstance().showHelpWindow(true);
      // showHelpWindow may leave no frame, for example when none could be created.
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
  private String pendingId;
  private static final String HELP_SET_NAME = "jhelp.hs";
  private static HelpManager instance = null;
  /**
   * When true, the readiness and existence guards across this package are skipped and calls go
   * ahead regardless.
   */
  public static boolean bypassChecks = false;
  private final HashSet warnedClasses;
  private final HashSet missingIds;

}
