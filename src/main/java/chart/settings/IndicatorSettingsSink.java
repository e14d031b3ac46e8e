package chart.settings;

/** Receives indicator settings one at a time */
interface IndicatorSettingsSink {
    public void accept( IndicatorSettings indSettings);
}
