/*
 * Configuration page for toolbar position. createComponent builds a ToolbarPositionPanel for the
 * stored chart window configuration. apply and save cast the component back to that panel and
 * delegate to it, so they expect the component createComponent made. dispose does nothing.
 */
package chart.settings;

import javax.swing.JComponent;

import ji18n.Language;

import jsetting.IContentProvider;

import trader.action.ActionException;
import trader.common.tag.TagKeys;
import trader.configuration.data.ConfigPage;

public class ToolbarPositionPage extends ConfigPage {

    /**
     * These labels go through Language.get once, when the class is initialized, and the final
     * fields keep those first results afterward.
     */
    public final static String TOP = Language.get( "Top");
    public final static String BOTTOM = Language.get( "Bottom");
    public final static String LEFT = Language.get( "Left");
    public final static String RIGHT = Language.get( "Right");
    public final static String BOTH = Language.get( "Both");

    private ChartWindowConfig config;
    
    public ToolbarPositionPage( ChartWindowConfig config) {
        super( TagKeys.TOOLBAR_POSITION);
        this.config = config;
    }

    @Override
    public JComponent createComponent( IContentProvider contProv) {
        return new ToolbarPositionPanel( config);
    }

    @Override
    public void apply( JComponent component) {
        ( ( ToolbarPositionPanel) component).apply();
    }

    @Override
    public void save( JComponent component) throws ActionException {
        ( ( ToolbarPositionPanel) component).save();
    }

    @Override
    public void dispose( JComponent component) {
    }
}
