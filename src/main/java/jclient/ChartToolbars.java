package jclient;

import chart.settings.ArChartAction;
import chart.settings.ChartAction;
import chart.settings.ArChartToolbarItem;
import chart.settings.ChartToolbarItem;
import chart.settings.ChartWindowConfig;
import chart.settings.ToolbarLayout;

import com.ib.chart.ChartActions;

import java.util.Iterator;

import jsetting.SettingsStore;

import jutils.NumberUtils;

/** The chart toolbar of the program: builds layouts, and keeps the one chart windows show. */
public class ChartToolbars {
    public static final ChartToolbars shared = new ChartToolbars();

    private ChartWindowConfig config;

    /** The layout version of this program; a toolbar saved by an older one gets the groups added since */
    static final int VERSION = 31;

    /** The toolbar setup: the toolbar and position saved last, else the default layout */
    public synchronized ChartWindowConfig getConfig() {
        if (config == null) {
            SettingsStore store = TraderSession.getInstance() == null ? null : TraderSession.getInstance().getSettings().getChartLayouts();
            config = new ChartWindowConfig(store == null || store.get("toolbar.items") == null ? createDefault() : savedLayout(store));
            if (store != null && store.get("toolbar.position") != null) config.setPosition(store.get("toolbar.position"));
        }
        return config;
    }

    /** The saved items (action ids), upgraded from the layout version they were saved with; unknown ids are dropped */
    static ToolbarLayout savedLayout(SettingsStore store) {
        ArChartToolbarItem items = new ArChartToolbarItem();
        String[] ids = store.get("toolbar.items").split(",");
        for (int i = 0; i < ids.length; i++) {
            int id = NumberUtils.toInt(ids[i]);
            ChartAction action = new ChartAction(id, null, "#" + id);
            for (int j = 0; j < ChartActions.ALL.length; j++) {
                if (ChartActions.ALL[j].getId() == id) action = ChartActions.ALL[j];
            }
            ChartToolbarItem item = new ChartToolbarItem(action);
            item.setSelected(true);
            items.add(item);
        }
        ToolbarLayout layout = new ToolbarLayout(items);
        layout.applyDefaults(NumberUtils.toInt(store.get("toolbar.version")));
        return layout;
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
        if (TraderSession.getInstance() == null) return;
        TraderSession.getInstance().getSettings().getChartLayouts().put("toolbar.items", ids.toString());
        TraderSession.getInstance().getSettings().getChartLayouts().put("toolbar.version", "" + VERSION);
    }
}
