package chart.settings;

import com.ib.chart.charting.ChartTheme;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import jsetting.chart.TwsChartMarker;

/** The colours of a chart: its series colours in order, and the colour of each marker. */
public class ChartColorMgr {
    private final List seriesColors = new ArrayList();

    public ChartColorMgr() {
        seriesColors.add( new AdjustableChartColor( new Color( 0, 150, 0), new Color( 0, 90, 0)));
        seriesColors.add( new AdjustableChartColor( new Color( 200, 0, 0), new Color( 120, 0, 0)));
        seriesColors.add( new AdjustableChartColor( new Color( 0, 0, 200), new Color( 0, 0, 120)));
    }

    /** The series colours, to give out one per series */
    public ChartItemIterator seriesColors() {
        return new ColorListIterator( seriesColors);
    }

    /** The marker's own colour, else the theme's foreground */
    public Color getMarkerColor( TwsChartMarker marker, ChartTheme theme) {
        return marker.getColor() != null ? marker.getColor() : theme.getForeground();
    }
}
