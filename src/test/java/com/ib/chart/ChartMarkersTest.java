/*
 * Checks how ChartMarkers.drawMarker turns axis markers, line annotations and self-rendering
 * markers into JFreeChart markers and annotations. The subplot is found by the name the marker
 * carries, so the only subplot is called "Prices". The shape of the result depends on the marker
 * state, NORMAL or SELECTED, and on the theme. The tests also check the conversion between anchor
 * indexes and RectangleAnchor values. JUnit builds a new instance for each test, so the plot
 * fields start empty every time.
 */
package com.ib.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.Collection;

import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.plot.Marker;
import org.jfree.ui.Layer;
import org.jfree.ui.RectangleAnchor;
import org.junit.Test;

import chart.settings.ChartColorMgr;
import com.ib.chart.charting.ChartMarkerState;
import com.ib.chart.charting.ChartTheme;
import com.ib.chart.charting.LightChartTheme;
import com.ib.chart.charting.axis.ChartAxis;
import com.ib.chart.charting.plot.CombinedPlot;
import com.ib.chart.charting.plot.TwsXYPlot;
import jsetting.chart.TwsAxisMarker;
import jsetting.chart.TwsChartAnnotation;
import jsetting.chart.TwsMarkerDirection;

public class ChartMarkersTest {
    /**
     * The combined plot that drawMarker searches; its single subplot is added in the constructor.
     */
    final CombinedPlot plot = new CombinedPlot(new DateAxis());
    final TwsXYPlot prices = new TwsXYPlot("Prices", null, new ChartAxis("Price"), null);
    final ChartColorMgr colors = new ChartColorMgr();

    public ChartMarkersTest() {
        plot.add(prices);
    }

    @Test
    public void axisMarkersAreRangeOrDomainMarkersLabelledOnlyWhenNormal() {
        // A horizontal axis marker at 190 in NORMAL state with the light theme becomes a range
        // marker labelled "stop", anchored TOP_LEFT and painted black.
        ChartMarkers.drawMarker(new TwsAxisMarker("Prices", TwsMarkerDirection.HORIZONTAL, 190, "stop", 7),
                ChartMarkerState.NORMAL, plot, colors, new LightChartTheme());
        Collection range = prices.getRangeMarkers(Layer.FOREGROUND);
        Marker m = (Marker) range.iterator().next();
        assertEquals("stop", m.getLabel());
        assertSame(RectangleAnchor.TOP_LEFT, m.getLabelAnchor());
        assertEquals(Color.BLACK, m.getLabelPaint());
        // A vertical marker in SELECTED state becomes a domain marker with no label. The range
        // markers still number one, so this call added none.
        ChartMarkers.drawMarker(new TwsAxisMarker("Prices", TwsMarkerDirection.VERTICAL, 1000, "open", 0),
                ChartMarkerState.SELECTED, plot, colors, new ChartTheme());
        Marker d = (Marker) prices.getDomainMarkers(Layer.FOREGROUND).iterator().next();
        assertNull(d.getLabel());
        assertEquals(1, range.size());
        // Indexes outside the table, such as 9 and -1, give null rather than an exception.
        // TOP_RIGHT maps back to 8.
        assertNull(ChartMarkers.anchorAt(9));
        assertNull(ChartMarkers.anchorAt(-1));
        assertEquals(8, ChartMarkers.indexOfAnchor(RectangleAnchor.TOP_RIGHT));
    }

    @Test
    public void aSelectedLineGetsItsEndPointsAndUnknownPlotsGetNothing() {
        // A line on "Prices" from (0, 190) to (60000, 191). In NORMAL state it adds one
        // annotation.
        TwsChartAnnotation line = new TwsChartAnnotation("Prices", 0, 190, 60000, 191);
        ChartMarkers.drawMarker(line, ChartMarkerState.NORMAL, plot, colors, new ChartTheme());
        assertEquals(1, prices.getAnnotations().size());
        // The same line drawn again in SELECTED state adds five annotations to the one already
        // there. Nothing is cleared between calls, so the count is cumulative.
        ChartMarkers.drawMarker(line, ChartMarkerState.SELECTED, plot, colors, new ChartTheme());
        assertEquals("line, and outer and inner dot at each end", 1 + 1 + 4, prices.getAnnotations().size());
        // "ADX" names no subplot, so the count stays at 6.
        ChartMarkers.drawMarker(new TwsChartAnnotation("ADX", 0, 1, 2, 3), ChartMarkerState.SELECTED, plot, colors, new ChartTheme());
        assertEquals(6, prices.getAnnotations().size());
    }

    @Test
    public void aRenderableMarkerDrawsItselfWithATagOnTheAxis() {
        // A LastPriceMarker draws itself: one foreground range marker on dataset 0, plus a tag set
        // on the ChartAxis.
        ChartMarkers.drawMarker(new LastPriceMarker("Prices", 190.25), ChartMarkerState.NORMAL, plot, colors, new ChartTheme());
        assertEquals(1, prices.getRangeMarkers(0, Layer.FOREGROUND).size());
        assertTrue(((ChartAxis) prices.getRangeAxis()).getTag() != null);
    }
}
