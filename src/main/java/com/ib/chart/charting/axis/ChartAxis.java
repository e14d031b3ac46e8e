/*
 * Extends the number axis so that, after its normal drawing, it paints one optional tag: a filled
 * box with text centred vertically on the tag's value.
 */
package com.ib.chart.charting.axis;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.ui.RectangleEdge;

/** The value axis of a chart plot; it also draws its tag, when it has one, at the tag's value. */
public class ChartAxis extends NumberAxis {
    private AxisTag tag;

    public ChartAxis(String label) {
        super(label);
        // The auto range fits the data instead of stretching down to zero.
        setAutoRangeIncludesZero(false);
    }

    public AxisTag getTag() {
        return tag;
    }

    public void setTag(AxisTag tag) {
        this.tag = tag;
    }

    public AxisState draw(Graphics2D g2, double cursor, Rectangle2D plotArea, Rectangle2D dataArea, RectangleEdge edge,
            PlotRenderingInfo info) {
        AxisState state = super.draw(g2, cursor, plotArea, dataArea, edge, info);
        // Drawn only on the tag's own edge and only while its value is in the visible range.
        if (tag != null && tag.edge == edge && getRange().contains(tag.value)) {
            FontMetrics fm = g2.getFontMetrics(getTickLabelFont());
            int w = fm.stringWidth(tag.text) + 4, h = fm.getHeight();
            double y = valueToJava2D(tag.value, dataArea, edge);
            // On a left axis the box ends at the cursor; on other edges it starts there. Its width
            // leaves 2 pixels either side of the text.
            double x = RectangleEdge.isLeftOrRight(edge) && edge == RectangleEdge.LEFT ? cursor - w : cursor;
            g2.setPaint(tag.background);
            g2.fill(new Rectangle2D.Double(x, y - h / 2.0, w, h));
            g2.setPaint(tag.foreground);
            g2.setFont(getTickLabelFont());
            // Half the ascent below the value, less one pixel, centres the text in the box.
            g2.drawString(tag.text, (float) x + 2, (float) (y + fm.getAscent() / 2.0 - 1));
        }
        return state;
    }
}
