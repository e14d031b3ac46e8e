package chart.settings;

/** Collects the description of each indicator setting it is given */
class SettingsTextBuilder implements IndicatorSettingsSink {
    private String text;
    
    private SettingsTextBuilder() {
        super();
        text = "";
    }
    
    public String getText() {
        return text;
    }
    
    public void accept( IndicatorSettings indSettings) {
        // Descriptions are appended with no separator between them.
        text += indSettings.describe();
    }

    /**
     * Package code creates instances through this constructor.
     */
    SettingsTextBuilder( AccessTag tag) {
        this();
    }
}
