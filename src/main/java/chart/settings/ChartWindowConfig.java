package chart.settings;

import jclient.ChartToolbars;

/** The toolbar setup of the chart windows: its layout, a saved action list to apply, and its position. */
public class ChartWindowConfig {
    /** A switch the code reads and nothing sets; false keeps the normal path. */
    public static boolean flag;

    private ArChartAction actions;
    private ToolbarLayout layout;
    private String position = ToolbarPositionPage.TOP;

    public ChartWindowConfig( ToolbarLayout layout) {
        this.layout = layout;
    }

    /** The saved action list not yet applied, or null */
    public ArChartAction getActions() {
        return actions;
    }

    public void setActions( ArChartAction actions) {
        this.actions = actions;
    }

    public ToolbarLayout getLayout() {
        return layout;
    }

    public void setLayout( ToolbarLayout layout) {
        this.layout = layout;
    }

    public ArChartToolbarItem getToolbarItems() {
        return layout.getItems();
    }

    /** Where the chart windows show the toolbar: one of the ToolbarPositionPage labels */
    public String getPosition() {
        return position;
    }

    public void setPosition( String position) {
        this.position = position;
    }

    /** Makes the saved action list the chart toolbar */
    public void applyActions( ArChartAction actions) {
        setActions( actions);
        ChartConfigApplier.applyConfig( this);
        ChartWindowManager.refreshWindows();
    }
}
