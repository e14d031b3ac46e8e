package solleza;

import solleza.data.HighLowDataSeries;

/** Where a chart's bars come from, and where they are drawn. */
public interface ChartDataSource {
    HighLowDataSeries getBars();

    /** Asks for the bars from one time till another (ms), to be added to the bars there are */
    void loadHistory(long from, long till);

    /** The bars follow the last price */
    boolean isLive();

    void redraw();
}
