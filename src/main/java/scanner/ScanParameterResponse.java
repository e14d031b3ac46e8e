/*
 * Holds the parameter lists a scan response carries: instruments, locations, scan types, settings,
 * filters and instrument groups. clone copies each list through its own clone. The first three
 * lists are required, as isIncomplete and hasContent check, while the other three may be null.
 * getFiltersFor picks the filters that apply to an instrument's location codes in this response's
 * location tree.
 */
package scanner;

import jutils.ArString;
import jutils.ComboUtils;

import jxmlable.DontObfuscate;

import scanner.filter.FilterList;

public class ScanParameterResponse
  implements Cloneable, DontObfuscate
{
  private InstrumentList m_instrumentList;
  private LocationTree m_locationTree;
  private ScanTypeList m_scanTypeList;
  private SettingList m_settingList;
  private FilterList m_filterList;
  
  private InstrumentGroupList m_instrumentGroupList;
  
  public InstrumentList getInstrumentList() { return m_instrumentList; }
  public LocationTree getLocationTree() { return m_locationTree; }
  public ScanTypeList getScanTypeList() { return m_scanTypeList; }
  public SettingList getSettingList() { return m_settingList; }
  public InstrumentGroupList getInstrumentGroupList() { return m_instrumentGroupList; }
  
  
  @Override
  public Object clone()
  {
    try {
      ScanParameterResponse spr = (ScanParameterResponse)super.clone();
      spr.m_instrumentList = (InstrumentList)m_instrumentList.clone();
      spr.m_locationTree = (LocationTree)m_locationTree.clone();
      spr.m_scanTypeList = (ScanTypeList)m_scanTypeList.clone();
      // Optional lists are cloned only when present; otherwise the clone keeps the null that
      // super.clone copied.
      if (null != m_settingList) spr.m_settingList = (SettingList)m_settingList.clone();
      if (null != m_filterList) spr.m_filterList = (FilterList)m_filterList.clone();
      if (null != m_instrumentGroupList) spr.m_instrumentGroupList = (InstrumentGroupList)m_instrumentGroupList.clone();
      return spr;
    } catch (CloneNotSupportedException e) { ComboUtils.logError(e); }
    return null;
  }
  
  
  public boolean isIncomplete() { return null == m_instrumentList || null == m_locationTree || null == m_scanTypeList; }
  
  
  public boolean hasContent()
  {
    if (isIncomplete()) return false;
    // All three required lists must be non-empty; one empty list is enough to give false.
    return !m_instrumentList.isEmpty() && !m_locationTree.isEmpty() && !m_scanTypeList.isEmpty();
  }
  
  public FilterList getFiltersFor(Instrument instrument)
  {
    ArString locs = ArString.of(instrument.getLocationCodes(m_locationTree));
    FilterList result = null;
    if (null != m_filterList)
      result = m_filterList.filter(locs);
    else
      result = new FilterList();
    return result;
  }

}
