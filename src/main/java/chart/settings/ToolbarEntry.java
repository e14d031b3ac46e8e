package chart.settings;

/** A toolbar item bound to a chart action, with a selected state */
public interface ToolbarEntry {
    public ChartAction getAction();
    public void setSelected( boolean flag);
}
