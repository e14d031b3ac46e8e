package chart.settings;

/** An action's place on the chart toolbar, shown while selected. */
public class ChartToolbarItem implements ToolbarEntry {
    private final ChartAction action;
    private boolean selected;

    public ChartToolbarItem( ChartAction action) {
        this.action = action;
    }

    public ChartAction getAction() {
        return action;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected( boolean flag) {
        selected = flag;
    }
}
