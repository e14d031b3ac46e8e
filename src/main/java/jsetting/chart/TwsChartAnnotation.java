package jsetting.chart;

import java.awt.geom.Point2D;

/** A line drawn on a chart from (x1, y1) to (x2, y2): time in ms, value. */
public class TwsChartAnnotation extends TwsChartMarker {
    private final double x1, y1, x2, y2;

    public TwsChartAnnotation(String plotName, double x1, double y1, double x2, double y2) {
        super(plotName);
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    public double getX1() {
        return x1;
    }

    public double getY1() {
        return y1;
    }

    public double getX2() {
        return x2;
    }

    public double getY2() {
        return y2;
    }

    public Point2D getStartPoint() {
        return new Point2D.Double(x1, y1);
    }

    public Point2D getEndPoint() {
        return new Point2D.Double(x2, y2);
    }
}
