/*
 * Hashtable from map id strings to ListOfNextLinks, filled by XmlParser from the LINK_FILE_NAME
 * resource; getKeyClass and getValueClasses tell the parser which key and value types to build.
 * load never returns null, so getLinks can be called on its result directly.
 */
package jhelp;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import jutils.ComboUtils;

import jxmlable.DontObfuscate;
import jxmlable.MapOfXmlables;
import jxmlable.XmlParser;

public class IDToNextMap extends Hashtable implements MapOfXmlables, DontObfuscate
{
  private final static Class[] XMLABLE_SET = new Class[]
  {
    ListOfNextLinks.class
  };
  private static final String LINK_FILE_NAME = "tws_next_links.xml";
  public Class getKeyClass()
  {
    return String.class;
  }

  public Class[] getValueClasses()
  {
    return XMLABLE_SET;
  }

  public ListOfNextLinks getLinks(String mapId)
  {
    // Returns null for an id with no entry.
    return (ListOfNextLinks)get(mapId);
  }

  public static IDToNextMap load()
  {
    IDToNextMap map = new IDToNextMap();
    InputStream is = null;
    try
    {
      // The calling thread's context class loader is set to HelpFrame's loader before the resource
      // lookup and stays set after load returns.
      Thread.currentThread().setContextClassLoader(HelpFrame.getClassLoader());
      is = Thread.currentThread().getContextClassLoader().getResourceAsStream(LINK_FILE_NAME);
      XmlParser.parse(map, is);
    }
    catch (FileNotFoundException fe)
    {
      // Read failures are only logged; the map is still returned, possibly empty.
      ComboUtils.logError("file not found: " + LINK_FILE_NAME);
    }
    catch (Exception ex)
    {
      ComboUtils.logError("Error reading file " + LINK_FILE_NAME + " - " + ex);
    }
    finally
    {
      // The stream is closed quietly, since the map is returned either way.
      if (is != null)
        try { is.close(); } catch (IOException e) { }
    }

    return map;
  }
}
