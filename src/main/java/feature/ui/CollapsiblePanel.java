package feature.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

import trader.common.HeaderBorder;

/**
 * A panel with a header (arrow, title and, from a HeaderBorder, a bar of parts) above
 * its content; a click on the header, or toggle(), expands or collapses it. Subclasses move the
 * content in onToggle.
 */
public abstract class CollapsiblePanel extends JPanel {
    private final JPanel header = new JPanel(new BorderLayout());
    private final JLabel title;
    private final ArrowIcon arrow = new ArrowIcon();
    private final JPanel contentPanel = new JPanel(new BorderLayout());
    private boolean expanded;
    private boolean collapsible;

    protected CollapsiblePanel(String key, JLabel label, Object owner, boolean collapsed, Component content,
            HeaderStyle style, boolean collapsible, boolean active) {
        super(new BorderLayout());
        setName(key);
        expanded = !collapsed;
        this.collapsible = collapsible;
        title = label;
        title.setFont(style.apply(title.getFont()));
        title.setIcon(arrow);
        header.setOpaque(false);
        header.add(title, BorderLayout.CENTER);
        add(header, BorderLayout.NORTH);
        contentPanel.add(content, BorderLayout.CENTER);
        header.addMouseListener(new HeaderClick(this));
    }

    /** Expands a collapsed panel or collapses an expanded one. */
    public void toggle() {
        if (!collapsible) return;
        expanded = !expanded;
        onToggle();
    }

    protected abstract void onToggle();

    public abstract void setActive(boolean active);

    public boolean isExpanded() { return expanded; }
    public ArrowIcon getArrowIcon() { return arrow; }
    public JComponent getContentPanel() { return contentPanel; }
    public JPanel getBodyPanel() { return this; }
    public Component getHeaderComponent() { return header; }
    public void setCollapsible(boolean b) { collapsible = b; }

    /** Shows the new state once the content moved. */
    public void finishToggle() {
        refreshLayout();
    }

    public void refreshLayout() {
        revalidate();
        repaint();
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setHeaderInset(int inset) {
        header.setBorder(BorderFactory.createEmptyBorder(inset / 2, inset, inset / 2, inset));
    }

    /** Moves the title left by a negative offset, e.g. to leave room for the bar. */
    public void setTitleOffset(int offset) {
        title.setBorder(BorderFactory.createEmptyBorder(0, Math.max(0, offset), 0, Math.max(0, -offset) / 4));
    }

    /** A HeaderBorder also puts its bar of parts at the header's right end. */
    public void setBorder(Border border) {
        super.setBorder(border);
        Border outer = border instanceof CompoundBorder ? ((CompoundBorder)border).getOutsideBorder() : border;
        if (outer instanceof HeaderBorder && ((HeaderBorder)outer).getBar() != null) header.add(((HeaderBorder)outer).getBar(), BorderLayout.EAST);
    }
}

/** Toggles the panel on a click on its header. */
class HeaderClick extends MouseAdapter {
    final CollapsiblePanel panel;

    HeaderClick(CollapsiblePanel panel) {
        this.panel = panel;
    }

    public void mouseClicked(MouseEvent e) {
        panel.toggle();
    }
}
