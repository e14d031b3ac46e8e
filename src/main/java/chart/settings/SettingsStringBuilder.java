package chart.settings;

/** Collects the string form of each indicator setting it is given */
class SettingsStringBuilder implements IndicatorSettingsSink {
    private String str;
    
    private SettingsStringBuilder() {
        super();
        str = "";
    }
    
    public String getText() {
        return str;
    }
    
    public void accept( IndicatorSettings indSettings) {
        // String forms are appended with no separator between them.
        str += indSettings.toString();
    }

    SettingsStringBuilder( AccessTag tag) {
        this();
    }
}
