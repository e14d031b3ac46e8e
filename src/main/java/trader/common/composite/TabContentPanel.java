/*
 * Hosts one wrapped component in a BorderLayout panel and paints a theme gradient behind it.
 * Through applyTransparency, descendant panels, viewports and scroll panes are made non-opaque so
 * the gradient stays visible. The predicates report whether the wrapped component is an icon tab
 * or a SHOW_DISABLED feature panel.
 */
package trader.common.composite;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

import veldaren.plaf.PlafColors;
import veldaren.plaf.ThemedPanel;

import trader.order.entry.FeaturePanel;
import trader.order.entry.IconTab;

/// Tab content region; paints a gradient derived from the LAF and hosts the wrapped component.
///
public class TabContentPanel 
extends JPanel {
    private Component content;



    public boolean isIconTab() {
        return content instanceof IconTab;
    }

    public boolean isDisplayDisabled() {
        // Anything other than a FeaturePanel counts as not disabled.
        if (!(content instanceof FeaturePanel)) return false;
        return ((FeaturePanel) content).getDisplayMode() == ComponentElement.DisplayMode.SHOW_DISABLED;
    }



    public FeaturePanel getEntry() {
        if (!(content instanceof FeaturePanel)) return null;
        return (FeaturePanel) content;
    }


    public TabContentPanel(Component wrappedComponent) {
        super(new BorderLayout());
        this.content = wrappedComponent;

        addHierarchyListener(new TransparencyListener(this));
        add(wrappedComponent);
    }

    @Override
    public void paint(Graphics g) {
        // draw a gradient background from the theme colors
        Graphics2D g2d = (Graphics2D) g;
        Color topColor = PlafColors.activeTheme().tabBackground();
        Color bottomColor = PlafColors.baseTheme().getBackgroundColor();

        double ratio = 0.1;
        // Only the top tenth of the height is blended. For example, with a height of 300 the
        // gradient runs from y 0 to 30, and because GradientPaint is acyclic by default,
        // everything below that is the tab color.
        float gradientBottom = (float) (getHeight() * ratio);

        // Starts with the base theme background at the top and ends with the active theme's tab
        // color.
        GradientPaint paint = new GradientPaint(0f,0f, bottomColor, 0f, gradientBottom, topColor);
        g2d.setPaint(paint);
        Rectangle clip = g2d.getClipBounds();
        // Fills only the clip area, before super.paint draws the children over it.
        g2d.fillRect(clip.x, clip.y, clip.width, clip.height);

        super.paint(g);
    }

    // panels, viewports and scroll panes are made non-opaque so the gradient shows through
    private static void setTransparent(Component target) {
        // Only these four types are switched; other components keep their opacity, but their
        // children are still visited.
        if(target instanceof JPanel || 
                target instanceof JViewport || 
                target instanceof JScrollPane || 
                target instanceof ThemedPanel) {
            ((JComponent) target).setOpaque(false);
        }

        if(!(target instanceof Container)) return;

        // Recurses depth-first into every child, so the whole subtree under target is covered.
        for(int idx = 0; idx < ((Container) target).getComponentCount(); idx++) {
            setTransparent(((Container) target).getComponent(idx));
        }
    }


    static void applyTransparency(Component target) {
        setTransparent(target);
    }
}
