/*
 * Configuration page for chart settings. The constructor stores the window configuration and an
 * advanced flag, and createComponent builds a ChartSettingsPanel from both. apply and save cast
 * the given component back to ChartSettingsPanel and delegate to it, so they expect the component
 * that createComponent made. dispose does nothing.
 */
package chart.settings;

import com.ib.chart.settings.gui.ChartSettingsPanel;

import javax.swing.JComponent;

import jsetting.IContentProvider;

import trader.action.ActionException;
import trader.common.tag.TagKeys;
import trader.configuration.data.ConfigPage;

public class ChartSettingsPage extends ConfigPage {
    private ChartWindowConfig config;
    private final boolean advanced;

    public ChartSettingsPage( ChartWindowConfig config) {
        // Without the second argument the panel is built in its advanced form.
        this( config, true);
    }

    public ChartSettingsPage( ChartWindowConfig config, boolean advanced) {
        super( TagKeys.CHART_SETTINGS);
        this.config = config;
        this.advanced = advanced;
    }

    @Override
    public JComponent createComponent( IContentProvider contProv) {
        return new ChartSettingsPanel( config, advanced);
    }

    @Override
    public void apply( JComponent component) {
        ( ( ChartSettingsPanel) component).apply();
    }

    @Override
    public void save( JComponent component) throws ActionException {
        ( ( ChartSettingsPanel) component).save();
    }

    @Override
    public void dispose( JComponent component) {
    }
}
