package jcolumn;

import java.util.HashMap;
import java.util.Map;

/** The layouts by name; one asked for the first time is made with the default fields. */
public class LayoutRegistry {
    private static final Map LAYOUTS = new HashMap();

    public static synchronized Layout find(String name) {
        Layout layout = (Layout)LAYOUTS.get(name);
        if (layout == null) LAYOUTS.put(name, layout = new Layout(name, new String[0]));
        return layout;
    }
}
