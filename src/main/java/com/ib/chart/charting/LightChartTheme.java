package com.ib.chart.charting;

import java.awt.Color;

/** Dark drawing on white. */
public class LightChartTheme extends ChartTheme {
    public LightChartTheme() {
        super(Color.WHITE, Color.BLACK);
    }
}
