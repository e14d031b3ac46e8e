/*
 * Shows entry components as tabs, each wrapped in a TabContentPanel, and holds back feature panels
 * in DO_NOT_SHOW mode until the user picks the icon tab. addEntryTab decides whether a component
 * is added now or queued in pendingTabs. addWrappedTab builds the tab and registers an
 * enabled-state listener, which releaseListeners later removes. stateChanged reacts to every
 * selection: it shows help, flushes the queue when the icon tab is chosen, opens the feature
 * selector for SHOW_DISABLED tabs, and otherwise records the tab in selectedContent, which
 * flushPendingTabs uses to restore the selection.
 */
package trader.common.composite;

import feature.selector.Feature;
import feature.selector.menu.FeatureSelectorMenu;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jclient.TraderSession;

import jhelp.HelpManager;

import pelbetec.selection.SelectionRule;
import pelbetec.selection.SelectionSource;

import jsetting.IContentProvider;

import veldaren.TabPaneStyle;
import veldaren.ActionTabPane;

import jutils.ComboUtils;

import trader.order.entry.FeaturePanel;
import trader.order.entry.EntryFrame;
import trader.order.entry.IconTab;

/// lets you add tabs which contain components;
/// the content components are wrapped in a panel with the job of filling
/// the background with a gradient
class HorizontalTabPane
extends ActionTabPane
implements TabEventSink, ChangeListener, SelectionSource {
    /**
     * Maps each EnabledPropertyListener to the component it listens on, so releaseListeners can
     * unregister it from the right component.
     */
    private final Map           listenerMap     = new HashMap();
    private static final TabPaneStyle tabUi     = new TabUi();
    /**
     * Last tab content chosen by selectComponent or stateChanged; flushPendingTabs reselects it
     * after removing the icon tab, and reselects nothing when it is null.
     */
    private Component           selectedContent = null;
    private final ContainerElement       owner;
    /**
     * DeferredTab entries for feature panels held back in DO_NOT_SHOW mode; while it is non-empty,
     * an icon tab is created even outside entry mode.
     */
    private List                pendingTabs    = new ArrayList();




    public String getTypeTag() {
        return "tab-horizontal";
    }


    public ContainerElement getOwner() {
        return owner;
    }


    public HorizontalTabPane(final ContainerElement owner, final String ownerTag) {
        super(tabUi);
        this.owner = owner;

        // tab changes trigger the help display
        addChangeListener(this);
    }


    // when the pane has no tool tip of its own, ask for the tab's one
    @Override
    public String getToolTipText(final MouseEvent event) {
        String text = super.getToolTipText(event);
        // The pane's own tool tip wins; only a null result falls back to the tool tip of the tab
        // under the mouse.
        if(text == null) text = tabToolTipAt(event);
        return text;
    }


    /**
     * Non-feature content is always added at once. A FeaturePanel in DO_NOT_SHOW mode is queued
     * with its tip text, and one in any other mode is added immediately. Every content is then
     * marked collapsed through IconTab.setExpanded, queued or not.
     */
    public void addEntryTab(final JComponent content, final String label, final String tipText) {
        if(!(content instanceof FeaturePanel)) {
            addWrappedTab(content, label);
            IconTab.setExpanded(content, false);
        } else {
            if(((FeaturePanel) content).getDisplayMode() == ComponentElement.DisplayMode.DO_NOT_SHOW) {
                pendingTabs.add(new DeferredTab((FeaturePanel) content, label, tipText));
            } else {
                addWrappedTab(content, label);
            }
            IconTab.setExpanded(content, false);
        }
    }

    /**
     * The wrapper, not the content, becomes the tab component, so indexOfComponent and
     * getSelectedComponent see the wrapper.
     */
    private void addWrappedTab(final JComponent content, final String label) {
        final TabContentPanel wrapper = new TabContentPanel(content);
        wrapper.add(content);
        if(content instanceof IconTab) {
            // the icon tab is only shown when expanded or when tabs are pending
            if(isEntryMode() || pendingTabs.size() > 0) {
                final IconTab entry = (IconTab) content;
                // The icon tab gets a blank title and takes its icon and tool tip from the IconTab
                // itself.
                addTab(" ", entry.getTabIcon(), wrapper, entry.getTabToolTip());
            }
        } else {
            addTab(label, wrapper);
        }

        if(content instanceof FeaturePanel) {
            // A SHOW_DISABLED panel that is still enabled gets the high-contrast disabled
            // background from UIManager on its tab.
            if(((FeaturePanel) content).getDisplayMode() == ComponentElement.DisplayMode.SHOW_DISABLED) {
                if(content.isEnabled()) {
                    setBackgroundAt(indexOfComponent(wrapper), UIManager.getColor("Feature.disabledHighContrastBackground"));
                }
            }
        }

        // The listener receives the tab label and the content's enabled state at registration, and
        // it stays in listenerMap until releaseListeners.
        final EnabledPropertyListener listener = new EnabledPropertyListener(this, label, content.isEnabled());
        content.addPropertyChangeListener("enabled", listener);
        listenerMap.put(listener, content);
    }


    @Override
    public void releaseListeners() {
        // Removes each "enabled" listener from the component it was registered on, then empties
        // the map, so a second call does nothing.
        final Iterator i = listenerMap.keySet().iterator();
        while(i.hasNext()) {
            final EnabledPropertyListener listener = (EnabledPropertyListener) i.next();
            ((JComponent) listenerMap.get(listener)).removePropertyChangeListener("enabled", listener);
        }
        listenerMap.clear();
    }


    public void selectComponent(final JComponent content) {
        // Looks content up among the tab components, which are the wrappers; a component that is
        // not found leaves both selection and selectedContent unchanged.
        final int tab = indexOfComponent(content);
        if(tab == -1) return;
        setSelectedIndex(tab);
        selectedContent = content;
    }


    // ChangeListener implementation
    public void stateChanged(final ChangeEvent event) {
        // Help is shown before any other check, so it follows every selection, including the icon
        // tab and disabled tabs.
        HelpManager.getInstance().showHelpFor(getSelectedComponent());

        // only wrapped content is handled
        if(!(getSelectedComponent() instanceof TabContentPanel)) return;

        // the icon tab shows the pending tabs
        if(((TabContentPanel) getSelectedComponent()).isIconTab()) {
            // Selecting the icon tab never records it as selectedContent; flushing replaces it
            // with the queued tabs.
            flushPendingTabs();
            return;
        }

        // if component is disabled select feature
        if(((TabContentPanel) getSelectedComponent()).isDisplayDisabled()) {
            // A SHOW_DISABLED tab opens the feature selector and is not recorded, so a later flush
            // returns to the previous selection.
            showFeatureFor(((TabContentPanel) getSelectedComponent()).getEntry());
            return;
        }

        selectedContent = (TabContentPanel) getSelectedComponent();
    }

    private void showFeatureFor(final FeaturePanel content) {
        // Looks up the feature whose tag the panel reports; with no match, an error is logged and
        // nothing is shown.
        final Feature feature = TraderSession.getInstance().featureManager().registry().findByTag(content.featureTag());
        if(feature == null) {
            ComboUtils.logError("Please override featureTag() method in class: " + content.getClass());
            return;
        }
        // FeatureCallback receives this pane and the panel, and the menu is opened for the
        // feature's descriptor key.
        FeatureSelectorMenu.show(new FeatureCallback(this, content), feature.getDescriptor().getKey());
    }

    /// flushPendingTabs adds the pending tabs whose entries are enabled,
    /// marking them SHOW_DISABLED.
    /// It will also remove the filler tab, restore the change listener
    /// and select the selected content
    private void flushPendingTabs() {
        // Change events are switched off while tabs are added and the icon tab is removed, so
        // these changes cannot re-enter stateChanged and flush again.
        removeChangeListener(this);
        // The icon tab is the selected one here, and its index stays valid because the new tabs
        // are appended after it.
        final int filler = getSelectedIndex();
        final Iterator i = pendingTabs.iterator();
        while(i.hasNext()) {
            final DeferredTab insertion = (DeferredTab) i.next();
            // Entries whose panel is disabled are skipped and stay in pendingTabs.
            if(!insertion.getEntry().isEnabled()) continue;
            insertion.getEntry().setDisplayMode(ComponentElement.DisplayMode.SHOW_DISABLED);
            addWrappedTab(insertion.getEntry(), insertion.getLabel());
        }
        setExpanded(true);
        remove(filler);
        addChangeListener(this);
        if(selectedContent == null) return;
        setSelectedComponent(selectedContent);
    }


    // ContainerElement implementation
    public void attachProvider(final IContentProvider provider) {
        ContainerElement.attachProvider(this, provider);
    }

    public void refreshWithProvider(final IContentProvider provider) {
        ContainerElement.refreshWithProvider(this, provider);
    }

    public void refreshContent() {
    }

    public SelectionRule getRule() {
        return null;
    }

    public int countTabs() {
        return getTabCount();
    }

    public int findTabIndex(final Component component) {
        // Compares each tab component by identity and returns -1 when none matches.
        for(int idx = 0; idx < getTabCount(); idx++) {
            if(getComponentAt(idx) == component) return idx;
        }
        return -1;
    }

    private void setExpanded(final boolean expanded) {
        // Expansion goes to the enclosing EntryFrame when there is one; without a window, or in
        // another window type, the flag is kept on this pane through IconTab.
        final Container parent = getTopLevelAncestor();
        if(parent == null) {
            IconTab.setExpanded(this, expanded);
            return;
        }
        if(!(parent instanceof EntryFrame)) {
            IconTab.setExpanded(this, expanded);
            return;
        }
        ((EntryFrame) parent).setExpanded(expanded);
    }

    private boolean isEntryMode() {
        // Reads only the flag IconTab holds for this pane, not the state of an EntryFrame.
        return IconTab.isExpanded(this);
    }

    @Override
    public boolean isProtectedComponent() {
        return true;
    }

    /**
     * Gives other classes in this package read access to selectedContent.
     */
    static Component selectedContentOf(final HorizontalTabPane pane) {
        return pane.selectedContent;
    }

}
