package com.ib.chart.charting.annotations;

import chart.settings.ChartColorMgr;

import com.ib.chart.charting.ChartTheme;
import com.ib.chart.charting.plot.CombinedPlot;
import com.ib.chart.charting.plot.PlotStyles;
import com.ib.chart.order.ChartOrder;
import com.ib.chart.order.OrderContext;

import java.awt.Font;
import java.util.List;

import org.jfree.chart.annotations.XYTextAnnotation;
import org.jfree.ui.TextAnchor;

/**
 * An order written at its price, right of the last of the times given (seconds); the selected
 * order in the highlight colour, the others in the theme's foreground.
 */
public class OrderMarkerAnnotation extends XYTextAnnotation {
    public OrderMarkerAnnotation(ChartOrder order, List seconds, OrderContext context, CombinedPlot plot,
            ChartColorMgr colorMgr, ChartTheme theme, Font font) {
        super(order.toString(), ((Number) seconds.get(seconds.size() - 1)).doubleValue() * 1000, order.getPrice());
        setFont(font);
        setTextAnchor(TextAnchor.BOTTOM_RIGHT);
        setPaint(context.getSelected() == order ? PlotStyles.HIGHLIGHT_COLOR : theme.getForeground());
    }
}
