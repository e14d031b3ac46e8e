package jhelp;

import java.lang.reflect.Field;
import java.util.Hashtable;

/**
 * Resource keys to help map IDs: the keys are the names of the HelpPages constants, and a map ID
 * stands for itself.
 */
class HelpMaps extends Hashtable
{
  static final HelpMaps MAP_IDS = new HelpMaps();

  private HelpMaps()
  {
    Field[] fields = HelpPages.class.getFields();
    for (int i = 0; i < fields.length; i++)
    {
      try
      {
        put(fields[i].getName(), fields[i].get(null));
      }
      catch (IllegalAccessException e)
      {
        throw new IllegalStateException(e.toString());
      }
    }
  }

  /**
   * The map ID for the key, or null if the key is neither a known key nor a map ID.
   */
  String getMapId(String key)
  {
    String id = (String)get(key);
    return (id == null && containsValue(key)) ? key : id;
  }
}
