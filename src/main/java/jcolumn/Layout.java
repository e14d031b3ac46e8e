package jcolumn;

/** A table's column layout: the keys of its columns in order. */
public class Layout {
    private final String name;
    private final String[] columns;
    private final SpeedPanelAttributeCollection attributes = new SpeedPanelAttributeCollection();
    private final SpeedSettings settings = new SpeedSettings();

    /** The column set this layout was made from; null for others. */
    ColumnSet columnSet;

    public ColumnSet getColumnSet() {
        return columnSet;
    }

    public Layout(String name, String[] columns) {
        this.name = name;
        this.columns = columns;
    }

    private Column[] items;

    /** A layout of Column objects, each set up for the session. */
    public Layout(String name, Column[] items, jclient.TraderSession session) {
        this(name, new String[items.length]);
        this.items = items;
        for (int i = 0; i < items.length; i++) {
            items[i].init(session, this, items[i].getId());
            columns[i] = items[i].getName();
        }
    }

    /** The i-th Column object of a layout made of them. */
    public Column getItem(int i) {
        return items[i];
    }

    public jtable.layout.TableStyle getStyle() {
        return jtable.layout.TableStyle.DEFAULT;
    }

    public String getName() {
        return name;
    }

    /** The fields of a speed panel laid out by this layout, and its settings. */
    public SpeedPanelAttributeCollection getAttributes() {
        return attributes;
    }

    public SpeedSettings getSettings() {
        return settings;
    }

    public int getColumnCount() {
        return columns.length;
    }

    public String getColumn(int i) {
        return columns[i];
    }
}
