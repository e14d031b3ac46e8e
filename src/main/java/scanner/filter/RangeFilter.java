package scanner.filter;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Collection;

import jutils.ArString;
import jutils.ComboUtils;
import jxmlable.DontObfuscate;
import scanner.AdvancedFilter;
import scanner.filter.ui.FilterEditor;

/**
 * A filter the scanner parameters offer: a value range (code+"Above", code+"Below") for the
 * locations of m_locations, or for all when it names none.
 */
public class RangeFilter implements DontObfuscate, Cloneable {
    private String m_code;
    private String m_displayName;
    private String m_locations;

    public String getCode() { return m_code; }

    public String getDisplayName() { return m_displayName; }

    public Collection getLayoutNames() {
        Collection names = new ArrayList();
        names.add(m_code + "Above");
        names.add(m_code + "Below");
        return names;
    }

    /** True when it names no locations or one of the codes. */
    boolean isFor(ArString locations) {
        if (ComboUtils.isEmpty(m_locations)) return true;
        java.util.List mine = ComboUtils.splitToList(m_locations);
        for (int i = 0; i < mine.size(); i++) if (locations.contains((String)mine.get(i))) return true;
        return false;
    }

    /** An editor of the filter's values in the container. */
    public FilterEditor createEditor(Container container, AdvancedFilter filter, FilterChangeListener listener) {
        FilterEditor editor = new FilterEditor(this, filter, listener);
        container.add(editor);
        return editor;
    }
}
