package jsetting.chart;

import solleza.data.PeriodUnit;
import solleza.settings.Aggregation;
import solleza.settings.DataKind;
import solleza.settings.TimePeriod;

/** One graph of a chart: a contract's bars of one size, and what to ask the history service for. */
public class TwsGraphSettings implements Cloneable {
    private final String conid;
    private final String symbol;
    private final int barSeconds;
    private DataKind dataKind;
    private Aggregation aggregation = Aggregation.DEFAULT;
    private TimePeriod range;
    private boolean volumeOnly;
    private boolean showBars = true;
    private boolean showLast;
    /** The contract trades no volume (e.g. an index). */
    public boolean volumeless;
    /** The graph is computed from other graphs. */
    public boolean calculated;
    /** The graph is made of several contracts (a combo). */
    public boolean synthetic;

    public TwsGraphSettings(String conid, String symbol, int barSeconds, TimePeriod range) {
        this.conid = conid;
        this.symbol = symbol;
        this.barSeconds = barSeconds;
        this.range = range;
    }

    public String getConid() {
        return conid;
    }

    public String getSymbol() {
        return symbol;
    }

    public int getBarSeconds() {
        return barSeconds;
    }

    public boolean isVolumeless() {
        return volumeless;
    }

    public boolean isCalculated() {
        return calculated;
    }

    public boolean isSynthetic() {
        return synthetic;
    }

    public void setDataKind(DataKind dataKind) {
        this.dataKind = dataKind;
    }

    public void setAggregation(Aggregation aggregation) {
        this.aggregation = aggregation;
    }

    /** The period the graph shows, ending now */
    public TimePeriod getRange() {
        return range;
    }

    public void setRange(TimePeriod range) {
        this.range = range;
    }

    /** How much older history one scroll back beyond the loaded data asks for: one more range */
    public TimePeriod getExtensionPeriod() {
        return range;
    }

    /** The period volume is summed over: one day */
    public TimePeriod getVolumeRange() {
        return new TimePeriod(1, PeriodUnit.DAY);
    }

    public void setVolumeOnly(boolean volumeOnly) {
        this.volumeOnly = volumeOnly;
    }

    public void setShowBars(boolean showBars) {
        this.showBars = showBars;
    }

    public void setShowLast(boolean showLast) {
        this.showLast = showLast;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
