/*
 * Draws user chart drawings (line annotations, text annotations, axis value markers and order
 * markers) onto the subplots of a CombinedPlot as JFreeChart annotations and markers. drawMarker
 * picks a draw method from the marker's runtime type. Each draw method takes its color and stroke
 * from ChartMarkerState, builds the JFreeChart object and attaches it to the subplot named by the
 * drawing; order markers go to the main plot instead. MARKER_ANCHORS converts between the integer
 * label anchors held by axis markers and RectangleAnchor values. Several paths read
 * ChartWindow.flowGuard, and the comments here describe the case where it is false.
 */
package com.ib.chart;

import com.ib.chart.charting.ChartMarkerState;
import com.ib.chart.charting.ChartTheme;
import com.ib.chart.charting.LightChartTheme;
import com.ib.chart.charting.annotations.OrderMarkerAnnotation;
import com.ib.chart.charting.annotations.TextMarkerAnnotation;
import com.ib.chart.charting.plot.CombinedPlot;
import com.ib.chart.charting.plot.PlotStyles;
import com.ib.chart.charting.plot.TwsXYPlot;
import com.ib.chart.order.ChartOrder;
import com.ib.chart.order.OrderContext;

import java.awt.Color;
import java.awt.Font;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import chart.settings.ChartColorMgr;

import jsetting.chart.TwsAxisMarker;
import jsetting.chart.TwsChartAnnotation;
import jsetting.chart.TwsChartMarker;
import jsetting.chart.TwsMarkerDirection;
import jsetting.chart.TwsTextAnnotation;

import jutils.ComboUtils;

import org.jfree.chart.annotations.XYAnnotation;
import org.jfree.chart.annotations.XYLineAnnotation;
import org.jfree.chart.plot.Marker;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.ui.Layer;
import org.jfree.ui.RectangleAnchor;

public class ChartMarkers {
    /**
     * Each anchor's position in this list is its integer code: 0 is BOTTOM, 6 is TOP and 8 is
     * TOP_RIGHT. Reordering or inserting entries changes what every stored anchor index means.
     */
    private static final List MARKER_ANCHORS;

    static {
        MARKER_ANCHORS = new ArrayList<>();
        MARKER_ANCHORS.add(RectangleAnchor.BOTTOM);
        MARKER_ANCHORS.add(RectangleAnchor.BOTTOM_LEFT);
        MARKER_ANCHORS.add(RectangleAnchor.BOTTOM_RIGHT);
        MARKER_ANCHORS.add(RectangleAnchor.CENTER);
        MARKER_ANCHORS.add(RectangleAnchor.LEFT);
        MARKER_ANCHORS.add(RectangleAnchor.RIGHT);
        MARKER_ANCHORS.add(RectangleAnchor.TOP);
        MARKER_ANCHORS.add(RectangleAnchor.TOP_LEFT);
        MARKER_ANCHORS.add(RectangleAnchor.TOP_RIGHT);
    }

    /**
     * With flowGuard false, any index outside 0..8 gives null. For example, anchorAt(9) and
     * anchorAt(-1) both return null, and anchorAt(7) returns TOP_LEFT.
     */
    public static RectangleAnchor anchorAt(int index) {
        boolean guard = ChartWindow.flowGuard;
        if (!guard) {
            if (index < 0) return null;
        }
        if (index < MARKER_ANCHORS.size()) {
            return (RectangleAnchor) MARKER_ANCHORS.get(index);
        }
        return null;
    }

    /**
     * Inverse of anchorAt. List.indexOf gives -1 for null or for an anchor not in the list; for
     * example, RIGHT gives 5.
     */
    public static int indexOfAnchor(RectangleAnchor anchor) {
        return MARKER_ANCHORS.indexOf(anchor);
    }

    private ChartMarkers() {
    }

    /**
     * The subplot is found by panel name. If getSubplot returns null, addAnnotationToPlot drops
     * the annotation without error.
     */
    private static void addAnnotationByName(String panelName, CombinedPlot plot, XYAnnotation annotation) {
        TwsXYPlot plotEntry = plot.getSubplot(panelName);
        addAnnotationToPlot(plotEntry, annotation);
    }

    /**
     * Ignores any panel name and always targets the main plot.
     */
    public static void addAnnotation(CombinedPlot plot, XYAnnotation annotation) {
        TwsXYPlot plotEntry = plot.getMainPlot();
        addAnnotationToPlot(plotEntry, annotation);
    }

    private static void addAnnotationToPlot(TwsXYPlot plotEntry, XYAnnotation annotation) {
        boolean guard = ChartWindow.flowGuard;
        if (!guard) {
            if (plotEntry == null) return;
        }
        plotEntry.addAnnotation(annotation);
    }

    /**
     * Draws the segment from (x1,y1) to (x2,y2) on the annotation's named subplot. In SELECTED
     * state it also marks the start and end points in the same color as the line.
     */
    public static void drawLineAnnotation(TwsChartAnnotation annotation, ChartMarkerState state, CombinedPlot plot, ChartColorMgr colorMgr, ChartTheme context) {
        Color color = state.color(annotation, colorMgr, context);
        Stroke stroke = state.stroke(annotation);
        XYLineAnnotation lineAnnotation = createLineAnnotation(annotation, color, stroke);
        boolean guard = ChartWindow.flowGuard;
        if (!guard) {
            addAnnotationByName(annotation.getPlotName(), plot, lineAnnotation);
            // Only SELECTED gets endpoint markers; NORMAL and every other state stop after the
            // line itself.
            if (state != ChartMarkerState.SELECTED) return;
        }
        addAnnotationLines(annotation, plot, color);
    }

    private static XYLineAnnotation createLineAnnotation(TwsChartAnnotation annotation, Color color, Stroke stroke) {
        return new XYLineAnnotation(annotation.getX1(), annotation.getY1(), annotation.getX2(),
                annotation.getY2(), stroke, color);
    }

    /**
     * A zero-length segment from (x,y) to (x,y), so what appears on the chart depends entirely on
     * the stroke's width and cap.
     */
    private static XYLineAnnotation createPointLine(double x, double y, Color color, Stroke stroke) {
        return new XYLineAnnotation(x, y, x, y, stroke, color);
    }

    private static void addAnnotationLines(TwsChartAnnotation annotation, CombinedPlot plot, Color color) {
        addPointAnnotation(annotation.getPlotName(), annotation.getStartPoint(), plot, color);
        addPointAnnotation(annotation.getPlotName(), annotation.getEndPoint(), plot, color);
    }

    /**
     * Builds a two-layer dot: an outline in the given color with OUTER_STROKE, then a
     * HIGHLIGHT_COLOR fill with INNER_STROKE. The fill is added second so it is painted over the
     * outline. If the named subplot is missing, nothing is added.
     */
    private static void addPointAnnotation(String panelName, Point2D point, CombinedPlot plot, Color color) {
        boolean guard = ChartWindow.flowGuard;
        TwsXYPlot plotEntry = plot.getSubplot(panelName);
        if (!guard) {
            if (plotEntry == null) return;
        }
        XYLineAnnotation outline = createPointLine(point.getX(), point.getY(), color, PlotStyles.OUTER_STROKE);
        if (!guard) {
            plotEntry.addAnnotation(outline);
            // When the outline is already HIGHLIGHT_COLOR, as it is from addPointMarker, the fill
            // is skipped. The test is reference identity, so an equal but separate Color instance
            // still gets a fill.
            if (color == PlotStyles.HIGHLIGHT_COLOR) return;
        }
        XYLineAnnotation fill = createPointLine(point.getX(), point.getY(), PlotStyles.HIGHLIGHT_COLOR, PlotStyles.INNER_STROKE);
        plotEntry.addAnnotation(fill);
    }

    public static void addPointMarker(String panelName, Point2D point, CombinedPlot plot) {
        addPointAnnotation(panelName, point, plot, PlotStyles.HIGHLIGHT_COLOR);
    }

    /**
     * TextMarkerAnnotation receives the plot, colors, theme and state and does its own styling;
     * this method only places it on the named subplot.
     */
    public static void drawTextAnnotation(TwsTextAnnotation annotation, ChartMarkerState state, CombinedPlot plot, ChartColorMgr colorMgr, ChartTheme context) {
        TextMarkerAnnotation textAnnotation = new TextMarkerAnnotation(annotation, colorMgr, context, plot, state);
        addAnnotationByName(annotation.getPlotName(), plot, textAnnotation);
    }

    /**
     * Builds a ValueMarker at the marker's value and adds it along the marker's direction. Only in
     * NORMAL state is a label with text attached, with its anchor and a paint chosen by theme:
     * black on LightChartTheme, white on any other theme. Other states show the bare line.
     */
    public static void drawAxisMarker(TwsAxisMarker axisMarker, ChartMarkerState state, CombinedPlot plot, ChartColorMgr colorMgr, ChartTheme context) {
        boolean guard = ChartWindow.flowGuard;
        Color color = state.color(axisMarker, colorMgr, context);
        Stroke stroke = state.stroke(axisMarker);
        Marker marker = createValueMarker(axisMarker, color, stroke);
        if (!guard) {
            String plotName;
            if (state == ChartMarkerState.NORMAL) {
                // The variable is reused: it first holds the label so it can be tested for text,
                // and is then overwritten with the real plot name before addMarker.
                plotName = axisMarker.getLabel();
                if (!guard) {
                    if (ComboUtils.hasText(plotName)) {
                        marker.setLabel(axisMarker.getLabel());
                        // The stored integer anchor goes through anchorAt, so an index outside
                        // 0..8 sets a null anchor.
                        marker.setLabelAnchor(anchorAt(axisMarker.getLabelAnchor()));
                        if (context instanceof LightChartTheme) {
                            marker.setLabelPaint(Color.BLACK);
                            if (guard) {
                                marker.setLabelPaint(Color.WHITE);
                            }
                        } else {
                            marker.setLabelPaint(Color.WHITE);
                        }
                    }
                    plotName = axisMarker.getPlotName();
                }
            } else {
                plotName = axisMarker.getPlotName();
            }
            addMarker(plotName, plot, marker, axisMarker.getDirection());
        }
    }

    /**
     * Uses JFreeChart's ValueMarker(value, paint, stroke, outlinePaint, outlineStroke, alpha). The
     * outline is always red with INNER_STROKE at alpha 0.8, whatever the state.
     */
    public static Marker createValueMarker(TwsAxisMarker axisMarker, Color color, Stroke stroke) {
        return new ValueMarker(axisMarker.getValue(), color, stroke, Color.RED, PlotStyles.INNER_STROKE, 0.8f);
    }

    /**
     * Order markers always go to the main plot. The seconds list and order context are passed
     * unchanged to OrderMarkerAnnotation.
     */
    public static void drawOrderAnnotation(ChartOrder order, List seconds, OrderContext orderCtx,
                                           CombinedPlot plot, ChartColorMgr colorMgr, ChartTheme context, Font font) {
        addAnnotation(plot, new OrderMarkerAnnotation(order, seconds, orderCtx, plot, colorMgr, context, font));
    }

    /**
     * Types are tried in a fixed order: MarkerRenderable, TwsChartAnnotation, TwsAxisMarker, then
     * TwsTextAnnotation. The first match draws and returns, so a marker that implements
     * MarkerRenderable draws itself even if it is also one of the other types. A marker of none of
     * these types draws nothing.
     */
    public static void drawMarker(TwsChartMarker marker, ChartMarkerState state,
                                  CombinedPlot plot, ChartColorMgr colorMgr, ChartTheme context) {
        boolean guard = ChartWindow.flowGuard;
        boolean matches = marker instanceof MarkerRenderable;
        if (!guard) {
            if (matches) {
                MarkerRenderable renderable = (MarkerRenderable) marker;
                renderable.applyTo(plot, state, colorMgr, context);
                if (!guard) return;
            }
            matches = marker instanceof TwsChartAnnotation;
        }
        if (!guard) {
            if (matches) {
                TwsChartAnnotation chartAnnotation = (TwsChartAnnotation) marker;
                drawLineAnnotation(chartAnnotation, state, plot, colorMgr, context);
                if (!guard) return;
            }
            matches = marker instanceof TwsAxisMarker;
        }
        if (!guard) {
            if (matches) {
                TwsAxisMarker axisMarker = (TwsAxisMarker) marker;
                drawAxisMarker(axisMarker, state, plot, colorMgr, context);
                if (!guard) return;
            }
            matches = marker instanceof TwsTextAnnotation;
        }
        // With flowGuard false, reaching this point means no earlier type matched, so matches now
        // reflects only the TwsTextAnnotation test.
        if (!matches) return;
        TwsTextAnnotation textAnnotation = (TwsTextAnnotation) marker;
        drawTextAnnotation(textAnnotation, state, plot, colorMgr, context);
    }

    /**
     * Uses index 0 as the index passed to JFreeChart.
     */
    public static void addMarker(String panelName, CombinedPlot plot, Marker marker, TwsMarkerDirection direction) {
        addMarkerAt(panelName, plot, marker, direction, 0);
    }

    /**
     * A direction whose key equals HORIZONTAL's key becomes a range marker, a line at a y value.
     * Every other direction becomes a domain marker, a line at an x value. If the subplot is
     * missing, nothing is added.
     */
    public static void addMarkerAt(String panelName, CombinedPlot plot, Marker marker, TwsMarkerDirection direction, int index) {
        TwsXYPlot plotEntry = plot.getSubplot(panelName);
        if (plotEntry != null) {
            if (TwsMarkerDirection.HORIZONTAL.getKey().equals(direction.getKey())) {
                plotEntry.addRangeMarker(index, marker, Layer.FOREGROUND);
                // With flowGuard false this return keeps a horizontal marker from also being added
                // as a domain marker.
                if (!ChartWindow.flowGuard) return;
            }
            plotEntry.addDomainMarker(index, marker, Layer.FOREGROUND);
        }
    }
}
