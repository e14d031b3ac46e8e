/*
 * Read and write access to a scanner's search settings: search text, instrument, scan type,
 * location, instrument and exchange codes, advanced filter and setting values. The scanner type
 * and the enabled flag can only be read.
 */
package scanner;

public interface ScannerSettings
{

    public abstract String getSearchText();

    public abstract Instrument getInstrument();

    public abstract ScanType getScanType();

    public abstract ScannerType getScannerType();

    public abstract String getLocationCode();

    public abstract AdvancedFilter getAdvancedFilter();

    public abstract SettingValueList getSettingValues();

    public abstract String getInstrumentCode();

    public abstract String getExchangeCode();

    public abstract boolean isEnabled();

    public abstract void setSearchText( String s);

    public abstract void setInstrument( Instrument instrument);

    public abstract void setScanType( ScanType scantype);

    public abstract void setLocationCode( String s);

    public abstract void setAdvancedFilter( AdvancedFilter advancedfilter);

    public abstract void setSettingValues( SettingValueList settingvaluelist);

    public abstract void setInstrumentCode( String s);

    public abstract void setExchangeCode( String s);
}
