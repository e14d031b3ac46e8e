package jsetting.chart;

import java.util.ArrayList;
import java.util.List;

import jhmds.SettingListener;

import solleza.data.PeriodUnit;
import solleza.settings.TimePeriod;

/** The saved setting of one chart window: its number, its chart, whether it follows the linked symbol. */
public class ChartWindowSetting {
    private final int index;
    private TwsChartSettings chartSettings;
    private boolean linked;
    private final List listeners = new ArrayList();

    public ChartWindowSetting(int index, TwsChartSettings chartSettings) {
        this.index = index;
        this.chartSettings = chartSettings;
    }

    /** A setting for the bars of one contract over some days */
    public static ChartWindowSetting forContract(int index, int conid, String symbol, int barSeconds, int days) {
        TwsChartSettings chart = new TwsChartSettings();
        chart.addGraph(new GraphKey(symbol), new TwsGraphSettings("" + conid, symbol, barSeconds, new TimePeriod(days, PeriodUnit.DAY)));
        return new ChartWindowSetting(index, chart);
    }

    public int getIndex() {
        return index;
    }

    public TwsChartSettings getChartSettings() {
        return chartSettings;
    }

    /** Replaces the chart and tells the listeners */
    public void setChartSettings(TwsChartSettings chartSettings) {
        this.chartSettings = chartSettings;
        Object[] all = listeners.toArray();
        for (int i = 0; i < all.length; i++) ((SettingListener) all[i]).onSettingChanged(this);
    }

    public boolean isLinked() {
        return linked;
    }

    public void addListener(SettingListener listener) {
        listeners.add(listener);
    }

    /** The setting as text: conid, symbol, bar seconds, days and linked, comma-separated */
    public String encode() {
        TwsGraphSettings g = chartSettings.getMainGraph();
        return g.getConid() + "," + g.getSymbol() + "," + g.getBarSeconds() + "," + g.getRange().getCount() + "," + linked;
    }

    /** The setting that encode gave the text of */
    public static ChartWindowSetting decode(int index, String text) {
        String[] f = text.split(",");
        ChartWindowSetting s = forContract(index, Integer.parseInt(f[0]), f[1], Integer.parseInt(f[2]), Integer.parseInt(f[3]));
        s.linked = Boolean.valueOf(f[4]).booleanValue();
        return s;
    }
}
