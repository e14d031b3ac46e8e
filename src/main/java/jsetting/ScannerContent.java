package jsetting;

import java.util.HashMap;

import jcolumn.Layout;
import jutils.ComboUtils;
import scanner.AdvancedFilter;
import scanner.Instrument;
import scanner.ScanType;
import scanner.ScannerSettings;
import scanner.ScannerType;
import scanner.SettingValueList;
import trader.common.tag.TagKeys;

/** The settings of one scanner tab: instrument, scan type, locations, filters and setting values. */
public class ScannerContent implements ScannerSettings, Cloneable {
    private Instrument instrument;
    private ScanType scanType;
    private SettingValueList settingValues;
    private FilterSettings filters = new FilterSettings();
    private String searchText;
    private String locationCode;
    private String exchangeCode;
    private String instrumentCode;
    private String locations;
    private String locationLabel;
    private ScanPeriod period = new ScanPeriod(0);
    private Layout columnLayout;
    /** Set for content that came through the API or is locked; neither by default. */
    private boolean fromApi;
    private boolean locked;
    private boolean synthetic;

    public Object clone() {
        try {
            ScannerContent c = (ScannerContent)super.clone();
            c.filters = filters.copy();
            return c;
        } catch (CloneNotSupportedException e) {
            ComboUtils.logError(e);
            return null;
        }
    }

    /** Back to unset. */
    public void clear() {
        instrument = null;
        scanType = null;
        settingValues = null;
        filters = new FilterSettings();
        locationCode = exchangeCode = instrumentCode = locations = locationLabel = null;
    }

    public boolean equals(Object o) {
        if (!(o instanceof ScannerContent)) return false;
        ScannerContent c = (ScannerContent)o;
        return ComboUtils.equalObjects(instrument, c.instrument) && ComboUtils.equalObjects(scanType, c.scanType)
                && ComboUtils.equalObjects(settingValues, c.settingValues) && filters.equals(c.filters)
                && ComboUtils.equalStrings(locationCode, c.locationCode) && ComboUtils.equalStrings(exchangeCode, c.exchangeCode);
    }

    public int hashCode() {
        return scanType == null ? 0 : scanType.hashCode();
    }

    /** Unset until both an instrument and a scan type are chosen. */
    public boolean isUnset() {
        return instrument == null || scanType == null;
    }

    public String getSearchText() { return searchText; }
    public void setSearchText(String s) { searchText = s; }
    public Instrument getInstrument() { return instrument; }
    public void setInstrument(Instrument i) { instrument = i; }
    public ScanType getScanType() { return scanType; }
    public void setScanType(ScanType t) { scanType = t; }
    public SettingValueList getSettingValues() { return settingValues; }
    public void setSettingValues(SettingValueList v) { settingValues = v; }
    public String getLocationCode() { return locationCode; }
    public void setLocationCode(String s) { locationCode = s; }
    public String getInstrumentCode() { return instrumentCode; }
    public void setInstrumentCode(String s) { instrumentCode = s; }
    public String getExchangeCode() { return exchangeCode; }
    public void setExchangeCode(String s) { exchangeCode = s; }
    public String getLocations() { return locations; }
    public void setLocations(String s) { locations = s; }
    public void setLocationLabel(String s) { locationLabel = s; }
    public Layout getColumnLayout() { return columnLayout; }
    public ScanPeriod getPeriod() { return period; }
    public boolean isFromApi() { return fromApi; }
    /** A local scan works offline: it asks the server nothing. */
    public boolean isOffline() { return isLocalScan(); }
    public boolean isLocked() { return locked; }
    public boolean isSynthetic() { return synthetic; }

    /** A custom instrument's locations are labelled by their own list. */
    public String getCustomLocationLabel() { return locations; }

    /** The selected locations are the location code, a list of location codes. */
    public String getSelectedLocations() { return locationCode; }
    public void setSelectedLocations(String s) { locationCode = s; }

    public ScannerType getScannerType() {
        return isLocalScan() ? ScannerType.LOCAL : ScannerType.SERVER;
    }

    /** Usable once an instrument and a scan type are chosen. */
    public boolean isEnabled() {
        return instrument != null && scanType != null;
    }

    /** Market statistics are loaded locally from the preset parameter lists. */
    public boolean isLocalScan() {
        return ScanType.MARKET_STATS.isSameAs(scanType);
    }

    public boolean isPortfolioScan() {
        return ScanType.RELEVANT_EFPS.isSameAs(scanType);
    }

    public boolean isCombo() {
        return instrument != null && instrument.isCombo();
    }

    /** Scan types for combos name COMBO among their instruments. */
    public boolean requiresCombo() {
        return scanType != null && scanType.isAvailableFor(Instrument.COMBO.getCode()) && !scanType.isAvailableFor("STK");
    }

    public FilterSettings getFilters() { return filters; }
    public void setFilters(FilterSettings f) { filters = f; }
    public FilterSettings getFilterModel() { return filters; }
    public FilterSettings getFilterSettings() { return filters; }

    public void addFilter(AdvancedFilter f) {
        filters.add(f);
    }

    /** The filter entries as an advanced filter; null without entries. */
    public AdvancedFilter getAdvancedFilter() {
        if (filters.getCount() == 0) return null;
        AdvancedFilter f = new AdvancedFilter();
        filters.fill(f);
        return f;
    }

    public void setAdvancedFilter(AdvancedFilter f) {
        filters = new FilterSettings();
        if (f != null) filters.add(f);
    }

    /** The chosen exchange, or the "all" text. */
    public String getExchange() {
        return ComboUtils.isBlank(exchangeCode) ? TagKeys.ALL.getText() : exchangeCode;
    }

    public String getExchangeName() {
        return getExchange();
    }

    /** The locations by their label; until a scan sets one, by the locations resolved for the content. */
    public ScanLocation getLocation() {
        return new ScanLocation(locationLabel != null ? locationLabel : locations, scanType == null ? new HashMap() : scanType.getLocationMap());
    }
}
