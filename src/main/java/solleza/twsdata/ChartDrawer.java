package solleza.twsdata;

/** What turns the user's mouse gestures on a chart into changes of the chart. */
public interface ChartDrawer {
    void install(java.awt.Component chart);

    void release();
}
