package trader.configuration.data;

import javax.swing.JComponent;

import jsetting.IContentProvider;

import trader.action.ActionException;
import trader.common.tag.TagKey;

/** A page of the configuration dialog: it builds its component and applies or saves what was edited there. */
public abstract class ConfigPage {
    private final TagKey title;

    public ConfigPage(TagKey title) {
        this.title = title;
    }

    public TagKey getTitle() {
        return title;
    }

    public abstract JComponent createComponent(IContentProvider provider);

    public abstract void apply(JComponent component);

    public abstract void save(JComponent component) throws ActionException;

    public abstract void dispose(JComponent component);
}
