/*
 * Places the annotation's text at its own x and y data coordinates, painted in the colour the
 * given marker state takes from the colour manager for that marker and theme.
 */
package com.ib.chart.charting.annotations;

import chart.settings.ChartColorMgr;

import com.ib.chart.charting.ChartMarkerState;
import com.ib.chart.charting.ChartTheme;
import com.ib.chart.charting.plot.CombinedPlot;

import org.jfree.chart.annotations.XYTextAnnotation;

import jsetting.chart.TwsTextAnnotation;

/** A user's text on a plot, in the colour its state gives. */
public class TextMarkerAnnotation extends XYTextAnnotation {
    public TextMarkerAnnotation(TwsTextAnnotation text, ChartColorMgr colorMgr, ChartTheme theme, CombinedPlot plot,
            ChartMarkerState state) {
        super(text.getText(), text.getX(), text.getY());
        setPaint(state.color(text, colorMgr, theme));
    }
}
