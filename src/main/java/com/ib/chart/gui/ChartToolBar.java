package com.ib.chart.gui;

import chart.settings.ToolbarEntry;
import chart.settings.ToolbarHost;

import feature.selector.Selector;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JToolBar;

import jtoolbar.ToolbarButton;

import trader.common.tag.TagKey;

/** A chart window's toolbar: chart actions put their buttons and separators on it. */
public class ChartToolBar extends JToolBar implements ToolbarHost {
    private final Selector selector = new Selector(null);
    private ToolbarButton entry;
    private boolean active = true;

    public ChartToolBar() {
        setFloatable(false);
    }

    /** Puts the toolbar into the container, for the entry that opened it */
    public void attach(ToolbarEntry entry, Container container) {
        container.add(this);
    }

    public void addTagged(TagKey tag, ToolbarButton button) {
        button.setToolTipText(tag.getText());
        addEntry(button);
    }

    public void addEntry(ToolbarButton button) {
        button.getButton().setEnabled(button.getButton().isEnabled() && active);
        add(button);
        button.getButton().addActionListener(new EntrySelection(selector, button));
        entry = button;
        revalidate();
    }

    public void removeEntry(ToolbarButton button) {
        remove(button);
        if (entry == button) entry = null;
        revalidate();
    }

    public void updateEntry(ToolbarButton button) {
        button.revalidate();
        button.repaint();
    }

    /** The button added last, or null */
    public ToolbarButton getEntry() {
        return entry;
    }

    /** An inactive toolbar's buttons are disabled */
    public void setActive(boolean flag) {
        active = flag;
        Component[] all = getComponents();
        for (int i = 0; i < all.length; i++) {
            if (all[i] instanceof ToolbarButton) ((ToolbarButton) all[i]).getButton().setEnabled(flag);
        }
    }

    public boolean isActive() {
        return active;
    }

    /** Selects the button the user worked with last */
    public Selector getSelector() {
        return selector;
    }
}
