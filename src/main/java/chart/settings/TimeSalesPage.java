/*
 * Configuration page for time and sales settings. createComponent builds a TimeSalesPanel from the
 * stored configuration's settings. apply and save cast the component back to TimeSalesPanel and
 * delegate to it, so they expect the component createComponent made. dispose does nothing.
 */
package chart.settings;

import javax.swing.JComponent;

import jsetting.IContentProvider;

import trader.action.ActionException;
import trader.common.tag.TagKeys;
import trader.configuration.data.ConfigPage;

public class TimeSalesPage extends ConfigPage {

    private TimeSalesConfig config;

    public TimeSalesPage( TimeSalesConfig config) {
        super( TagKeys.TIME_SALES);
        this.config = config;
    }

    @Override
    public JComponent createComponent( IContentProvider contProv) {
        return new TimeSalesPanel( config.getSettings());
    }

    @Override
    public void apply( JComponent component) {
        ( ( TimeSalesPanel) component).apply();
    }

    @Override
    public void save( JComponent component) throws ActionException {
        ( ( TimeSalesPanel) component).save();
    }

    @Override
    public void dispose( JComponent component) {
    }
}
