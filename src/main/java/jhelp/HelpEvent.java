package jhelp;

import java.util.EventObject;

/**
 * A request from its source for the help page of a map ID.
 */
public class HelpEvent extends EventObject
{
  public HelpEvent(Object source, String mapId)
  {
    super(source);
    this.mapId = mapId;
  }

  public String getMapId()
  {
    return mapId;
  }

  private final String mapId;
}
