package com.ib.chart.settings.gui;

import chart.settings.ArChartAction;
import chart.settings.ChartAction;
import chart.settings.ChartToolbarItem;
import chart.settings.ChartWindowConfig;
import chart.settings.ChartWindowManager;

import com.ib.chart.ChartActions;
import com.ib.chart.ChartWindow;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import jclient.TraderSession;

import jsetting.chart.TwsChartSettings;

import trader.action.ActionException;

/**
 * Chooses the actions on the chart toolbar: the default actions, or in advanced mode all of them.
 * Fixed actions are always on.
 */
public class ChartSettingsPanel extends JPanel {
    private final ChartWindowConfig config;
    private final List actions = new ArrayList();
    private final List boxes = new ArrayList();
    private final JCheckBox live = new JCheckBox("Live updates");

    public ChartSettingsPanel(ChartWindowConfig config, boolean advanced) {
        super(new GridLayout(0, 3, 4, 2));
        this.config = config;
        for (int i = 0; i < ChartActions.ALL.length; i++) {
            ChartAction a = ChartActions.ALL[i];
            if (a.isSeparator() || !(advanced || a.isDefault())) continue;
            int at = config.getToolbarItems().indexOfAction(a);
            JCheckBox box = new JCheckBox(a.getDisplayName(), a.isFixed()
                    || at != -1 && ((ChartToolbarItem) config.getToolbarItems().get(at)).isSelected());
            box.setEnabled(!a.isFixed());
            actions.add(a);
            boxes.add(box);
            add(box);
        }
        ChartWindow open = ChartWindowManager.findVisibleWindow();
        live.setSelected(open == null || open.isLive());
        add(live);
    }

    /** The checked actions in toolbar order, with the toolbar's separators between them */
    ArChartAction checkedActions() {
        ArChartAction list = new ArChartAction();
        for (int i = 0; i < ChartActions.ALL.length; i++) {
            ChartAction a = ChartActions.ALL[i];
            int at = actions.indexOf(a);
            if (a.isSeparator() ? list.isEmpty() || !((ChartAction) list.get(list.size() - 1)).isSeparator()
                    : at != -1 && ((JCheckBox) boxes.get(at)).isSelected()) list.add(a);
        }
        return list;
    }

    /** Makes the checked actions the chart toolbar of the open chart windows, which follow the last price while live updates are on */
    public void apply() {
        config.applyActions(checkedActions());
        TwsChartSettings display = new TwsChartSettings();
        display.setKeepUpToDate(live.isSelected());
        ChartWindowManager.applySettings(display);
    }

    /** @throws ActionException when no action is checked */
    public void save() throws ActionException {
        ArChartAction list = checkedActions();
        int count = 0;
        for (int i = 0; i < list.size(); i++) count += ((ChartAction) list.get(i)).isSeparator() ? 0 : 1;
        if (count == 0) throw new ActionException("Choose at least one toolbar action");
        config.applyActions(list);
        TraderSession.getInstance().getSettings().getChartLayouts().save();
    }
}
