/*
 * Holds a flat list of Location entries and answers which of them match an instrument's scan codes
 * or a set of names, as decided by Location.matches. findLocations gathers the matches into a new
 * LocationTree, which addInstrument then updates and buildTreeNode turns into a Swing tree under
 * an optional main location. The describe methods join labels of matching locations into strings,
 * often only the visible ones, with commas inside one key and semicolons between keys. The
 * remaining methods sweep every location to read or reset flags, or to pass names, codes and
 * parameters on to each one.
 */
package scanner;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;

import jutils.ComboUtils;

public class LocationTree
  extends ScannerList
{
  private static final long serialVersionUID = 1L;

  
  /**
   * Reports Location as the element type of this list.
   */
  @Override
  public Class getItemClass() { return Location.class; }
  @Override
  public String getElementName() { return null; }
  public void addLocation(Location loc) { add(loc); }
  
  
  public Location getLocation(int index) { return (Location)get(index); }


  /**
   * Adds the instrument's scan codes to the matching locations. An instrument with null or empty scan
   * codes changes nothing.
   */
  public void addInstrument(Instrument instrument)
  {
    if (ComboUtils.isNull(instrument.getScanCodes())) return;
    if (instrument.getScanCodes().isEmpty()) return;
    // The false flag keeps the created main location out of the result, so the size below counts
    // real matches only.
    LocationTree loctree = findLocations(instrument, false);
    // A single match always gets the codes, whether or not the instrument has a main location.
    boolean singleMatch = (loctree.size() == 1); 
    if (singleMatch)
    {
      loctree.getLocation(0).addCodes(instrument.getScanCodes());
      return;
    }
    // From here on there are zero or several matches. They are updated only when the instrument has
    // a main location.
    if (!instrument.hasMainLocation()) return;
    // Example: with three matches of which the second is locked, the loop stops at the second and
    // none of the three gets the codes.
    boolean anyLocked = false;
    for (int i = 0; i < loctree.size(); ++i)
      if (loctree.getLocation(i).isLocked())
    	{ anyLocked = true; break; }
    // locked locations leave the whole tree untouched
    if (anyLocked) return;
    // Also reached with zero matches, in which case this loop does nothing.
    for (int i = 0; i < loctree.size(); ++i)
      loctree.getLocation(i).addCodes(instrument.getScanCodes());
  }


  /**
   * True for an empty tree, since the loop finds nothing to reject.
   */
  public boolean allEnabled()
  {
    for (Location loc: (Iterable<Location>)this)
    	if (!loc.isEnabled()) return false;
    return true;
  }
  
  
  /**
   * A location counts as flagged when it is not cleared; an empty tree gives false.
   */
  public boolean anyFlagged()
  {
    for (Location loc: (Iterable<Location>)this)
      if (!loc.isCleared()) return true;
    return false;
  }
  
  
  /**
   * Passes the same parameter map to each location in list order.
   */
  public void applyMap(Map params)
  {
    for (Location loc: (Iterable<Location>)this) loc.applyMap(params);
  }
  
  
  public void resetFlags()
  {
    for (Location loc: (Iterable<Location>)this) loc.setSelected(false);
  }


  /**
   * Builds a new tree of the locations that match at least one of the instrument's scan codes,
   * kept in this tree's order.
   */
  public LocationTree findLocations(Instrument instrument,
                                                 boolean makeTopLevel)
  {
    LocationTree lt = new LocationTree();
    // Example: for an instrument with a main location and two matching locations, makeTopLevel
    // true gives a tree of size 3, false gives 2.
    if ((instrument.hasMainLocation()) && (makeTopLevel))
      lt.addLocation(Location.createMain());
    Set<String> scanCodes = instrument.getScanCodes();
    Iterator itr1 = iterator();
    while(itr1.hasNext())
    {
      Location loc = (Location)itr1.next();
      boolean found = false;
      Iterator<String> itr2 = scanCodes.iterator();
      // The found flag stops at the first matching code, so a location is added at most once
      // however many codes it matches.
      while(itr2.hasNext() && !found) {
        String code = itr2.next();
        if (loc.matches(code))
        {
          found = true;
          lt.addLocation(loc);
        }
      }
    }
    return lt;
  }


  /**
   * Hands the whole name set to the applyCodes of every location.
   */
  public void applySet(Set nameSet)
  {
    for (Location loc: (Iterable<Location>)this) loc.applyCodes(nameSet);
  }
  
  
  /**
   * For each location matching any name in the set, adds the whole set as codes, not only the
   * matching name; found stops after the first hit so this happens once per location.
   */
  public void addTags(Set nameSet)
  {
    if (ComboUtils.isNull(nameSet)) return;
    if (nameSet.isEmpty()) return;
    Iterator itr1 = iterator();
    while(itr1.hasNext())
    {
      Location loc = (Location)itr1.next();
      boolean found = false;
      Iterator itr2 = nameSet.iterator();
      while(itr2.hasNext() && !found) {
        String locname = (String)itr2.next();
        if (loc.matches(locname))
        {
          found = true;
          loc.addCodes(nameSet);
        }
      }
    }
  }
  
  
  /**
   * Joins with ", " the short names of visible locations; the short name is built from the whole
   * set, and empty short names are skipped.
   */
  public String describeTags(Set nameSet)
  {
    StringBuilder sb = new StringBuilder();
    Iterator itr1 = iterator();
    while(itr1.hasNext())
    {
      Location loc = (Location)itr1.next();
      Iterator itr2 = nameSet.iterator();
      // one entry per matching name
      while(itr2.hasNext()) {
        String locname = (String)itr2.next();
        if (loc.matches(locname))
        {
          if (loc.isVisible())
          {
            // Example: a visible location matching two names of the set puts its short name in the
            // result twice.
            String shortname = loc.getShortName(nameSet);
            if (ComboUtils.isNotEmpty(shortname))
            {
              if (sb.length() > 0) sb.append(", ");
              sb.append(shortname);
            }
          }
        }
      }
    }
    return sb.toString();
  }
  
  
  /**
   * Lists the non-empty name of every location, separated by ", ", without checking visibility.
   */
  public String describeNames()
  {
    StringBuilder sb = new StringBuilder();
    Iterator itr = iterator();
    String name;
    while(itr.hasNext())
    {
      Location loc = (Location)itr.next();
      name = loc.getName();
      if (!ComboUtils.isNotEmpty(name)) continue;
      if (sb.length() > 0) sb.append(", ");
      sb.append(name);
    }
    name = sb.toString();
    return name;
  }
  

  /**
   * For each key of the set asks describeKey for its matching locations and joins the non-empty
   * results with ";"; expand is passed as describeKey's flags, which lets hidden locations in.
   */
  public String describeSet(Set nameSet, boolean expand)
  {
    StringBuffer sb = new StringBuffer();
    Iterator itr = nameSet.iterator();
    String name = "";
    while(itr.hasNext())
    {
      name = (String)itr.next();
      name = describeKey(name, expand);
      // Example: keys A and B described as "x,y" and "" give "x,y"; the empty result adds no
      // separator.
      if (name.equals("")) continue;  
      if (sb.length() > 0) sb.append(";");
      sb.append(name);
    }
    return sb.toString();
  }


  /**
   * Joins with "," what each matching location describes for the key; hidden locations count only
   * when flags is true.
   */
  public String describeKey(String searchKey, boolean flags)
  {
    StringBuffer sb = new StringBuffer();
    Iterator itr = iterator();
    while(itr.hasNext())
    {
      Location loc = (Location)itr.next();
      if (!loc.matches(searchKey)) continue;
      if (loc.isVisible() || flags)
      {
        if (sb.length() > 0) sb.append(",");
        sb.append(loc.describe(searchKey));
      }
    }
    return sb.toString();
  }

  
  /**
   * A null set gives an empty string; otherwise works like describeSet but through describeName,
   * so only visible locations appear, as their labels.
   */
  public String describeTagsAll(Set nameList)
  {
    StringBuilder sb = new StringBuilder();
    if (nameList == null) return sb.toString();
    Iterator<String> itr = nameList.iterator();
    String locName;
    String locs;
    while(itr.hasNext())
    {
      locName = itr.next();
      locs = describeName(locName);
      if (locs.equals("")) continue;
      if (sb.length() > 0) sb.append(";");
      sb.append(locs);
    }
    locName = sb.toString();
    return locName;
  }
  
  
  public String describeName(String searchName)
  {
    StringBuilder sb = new StringBuilder();
    Iterator itr = iterator();
    while(itr.hasNext())
    {
      Location loc = (Location)itr.next();
      if (!loc.matches(searchName)) continue;
      if (loc.isVisible())
      {
        if (sb.length() > 0) sb.append(",");
        sb.append(loc.getLabel(searchName));
      }
    }
    return sb.toString();
  }


  /**
   * With a main location, wraps a new main Location in the root node and hangs every location
   * matching one of the codes under it, linking the Location parent and children as well as the
   * Swing nodes. Without a main location it returns the node of the first match, or null when
   * nothing matches.
   */
  public DefaultMutableTreeNode buildTreeNode(Instrument instrument, Set scanCodes)
  {
    DefaultMutableTreeNode root = null;
    Location mainLocation = null;
    if (instrument.hasMainLocation())
    {
      mainLocation = Location.createMain();
      mainLocation.setMain(true);
      root = new DefaultMutableTreeNode(mainLocation);
    }
    Iterator itr1 = iterator();
    while(itr1.hasNext())
    {
      Location loc = (Location)itr1.next();
      Iterator itr2 = scanCodes.iterator();
      String code;
      while(itr2.hasNext())
      {
        code = (String)itr2.next();
        if (loc.matches(code))
        {
          // without a main location the first match is the whole tree
          if (null == root) return loc.createNode(code);
          // mainLocation is non-null here because it and root are set together above.
          mainLocation.getChildren().add(loc);
          loc.addToNode(root, code);
          loc.setParent(mainLocation);
          // Moves on to the next location, so each location is attached once even if it matches
          // several codes.
          break;
        }
      }
    }
    return root;
  }


  /**
   * True for an empty tree.
   */
  public boolean allDone()
  {
    for (Location loc: (Iterable<Location>)this) if (!loc.isDone()) return false;
    return true;
  }
  
  
  /**
   * True for an empty tree.
   */
  public boolean noneLocked()
  {
	  for (Location loc: (Iterable<Location>)this) if (loc.isLocked()) return false;
	  return true;
  }


  /**
   * Turns semicolons into commas so both serve as separators, then hands the names to every
   * location with no parent.
   */
  public void parseLocations(String loclist) 
  { 
    loclist = loclist.replaceAll(";", ",");
    List locs = ComboUtils.splitToList(loclist);
    applyList(locs, null);
  }


  /**
   * Sets the given parent, which may be null, on each location before it applies the names.
   */
  public void applyList(List locations, Location parent)
  {
    Iterator itr = iterator();
    Location loc;
    while(itr.hasNext()) {
      loc = (Location)itr.next();
      loc.setParent(parent);
      loc.applyNames(locations);
    }
  }
  

  /** The codes of the selected locations, joined by the separator (null: ","). */
  public String buildSelection(String separator)
  {
    StringBuilder sb = new StringBuilder();
    for (Location loc: (Iterable<Location>)this)
    {
      String d = loc.describe(null);
      // Locations that describe to an empty string add neither text nor separator.
      if (d.length() == 0) continue;
      if (sb.length() > 0) sb.append(separator == null ? "," : separator);
      sb.append(d);
    }
    return sb.toString();
  }

  /** The hint to select a location while none of those for the code is selected; else null. */
  public String getHint(String code)
  {
    // Example: if one location matching the code is done, the result is null even when others are
    // not; an empty tree returns the hint.
    for (Location loc: (Iterable<Location>)this)
      if (loc.matches(code) && loc.isDone()) return null;
    return trader.common.tag.TagKeys.LOCATION_HINT.getText();
  }

  /** The tree of the instrument's locations for its code. */
  public javax.swing.tree.TreeNode createRoot(Instrument instrument, String code)
  {
    // The single-code set is used unless the instrument is multi-location, in which case all its
    // codes decide the matches.
    java.util.Set codes = new java.util.HashSet();
    codes.add(code);
    return buildTreeNode(instrument, instrument.isMultiLocation() ? instrument.getAllCodes() : codes);
  }
}
