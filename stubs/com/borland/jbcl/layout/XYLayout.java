// Stand-in for JBuilder's XYLayout (JBCL, served by no registry): places each component at the x, y, width and height of its XYConstraints.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

/**
 * JBuilder's XYLayout also has its own width and height properties, which set the container's
 * preferred size when given; this stub has neither, so the preferred and minimum sizes always come
 * from the visible components' bounds plus the insets.
 */
public class XYLayout implements LayoutManager2 {
    private final Map constraints = new HashMap();

    public void addLayoutComponent(Component comp, Object c) {
        constraints.put(comp, c);
    }

    public void addLayoutComponent(String name, Component comp) {
        constraints.put(comp, new XYConstraints(0, 0, -1, -1));
    }

    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }

    /** The bounds of the component inside the container's insets. */
    private Rectangle bounds(Component comp, Insets in) {
        XYConstraints c = (XYConstraints)constraints.get(comp);
        if (c == null) c = new XYConstraints(0, 0, -1, -1);
        Dimension d = comp.getPreferredSize();
        return new Rectangle(in.left + c.x, in.top + c.y, c.width < 0 ? d.width : c.width, c.height < 0 ? d.height : c.height);
    }

    public void layoutContainer(Container parent) {
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component comp = parent.getComponent(i);
            Rectangle b = bounds(comp, parent.getInsets());
            comp.setBounds(b);
        }
    }

    /** Reaches the right and bottom edges of the farthest visible component. */
    public Dimension preferredLayoutSize(Container parent) {
        Insets in = parent.getInsets();
        int w = 0, h = 0;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            if (!parent.getComponent(i).isVisible()) continue;
            Rectangle b = bounds(parent.getComponent(i), in);
            w = Math.max(w, b.x + b.width);
            h = Math.max(h, b.y + b.height);
        }
        return new Dimension(w + in.right, h + in.bottom);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public Dimension maximumLayoutSize(Container parent) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX(Container parent) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container parent) {
        return 0.5f;
    }

    public void invalidateLayout(Container parent) {
    }
}
