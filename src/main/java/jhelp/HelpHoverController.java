package jhelp;

import java.awt.Component;

/**
 * Gives a component help on a map ID, shown when the mouse enters it (HOVER) or clicks it (CLICK).
 */
public class HelpHoverController
{
  public static final int HOVER = 0;
  public static final int CLICK = 1;

  public HelpHoverController(Component component, String mapId, int mode)
  {
    this.mapId = mapId;
    this.mode = mode;
    component.addMouseListener(new HoverHelpListener(this));
  }

  static int getMode(HelpHoverController controller)
  {
    return controller.mode;
  }

  static String getMapId(HelpHoverController controller)
  {
    return controller.mapId;
  }

  private final String mapId;
  private final int mode;
}
