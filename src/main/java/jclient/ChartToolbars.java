package jclient;

import chart.settings.ArChartAction;
import chart.settings.ArChartToolbarItem;
import chart.settings.ChartToolbarItem;
import chart.settings.ChartWindowConfig;
import chart.settings.ToolbarLayout;

import java.util.Iterator;

/** The chart toolbar of the program: builds layouts, and keeps the one chart windows show. */
public class ChartToolbars {
    public static final ChartToolbars shared = new ChartToolbars();

    private ChartWindowConfig config;

    /** The toolbar setup; at first the default layout, or the position saved last */
    public synchronized ChartWindowConfig getConfig() {
        if (config == null) {
            config = new ChartWindowConfig(createDefault());
            String position = TraderSession.getInstance() == null ? null
                    : TraderSession.getInstance().getSettings().getChartLayouts().get("toolbar.position");
            if (position != null) config.setPosition(position);
        }
        return config;
    }

    /** The default actions with separators */
    public ToolbarLayout createDefault() {
        return createToolbar(true);
    }

    public ToolbarLayout createToolbar(boolean withSeparators) {
        return new ToolbarLayout(ToolbarLayout.createDefaultToolbar(withSeparators));
    }

    /** Selects the fixed items and the items whose action is in the list; deselects the others */
    public void applyActions(ArChartAction actions, ToolbarLayout layout) {
        for (Iterator it = layout.getItems().iterator(); it.hasNext();) {
            ChartToolbarItem item = (ChartToolbarItem) it.next();
            item.setSelected(item.getAction().isFixed() || actions.contains(item.getAction()));
        }
    }

    /** Keeps which of the layout's items are selected (their action ids) in the chart layouts store */
    public void storeItems(ArChartToolbarItem items, ToolbarLayout layout) {
        StringBuffer ids = new StringBuffer();
        for (Iterator it = items.iterator(); it.hasNext();) {
            ChartToolbarItem item = (ChartToolbarItem) it.next();
            if (item.isSelected()) ids.append(ids.length() > 0 ? "," : "").append(item.getAction().getId());
        }
        if (TraderSession.getInstance() != null) TraderSession.getInstance().getSettings().getChartLayouts().put("toolbar.items", ids.toString());
    }
}
