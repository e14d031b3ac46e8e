/*
 * Builds a one-item popup for a feature key and listens to both the item and the popup. Choosing
 * the item sets the chosen flag and calls featureSelected. A cancel of the popup calls cancelled
 * only when no choice was made.
 */
package feature.selector.menu;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import ji18n.Language;
import trader.common.composite.FeatureCallback;

/** Offers to turn a feature on: choosing the item turns it on, closing the menu otherwise cancels. */
public class FeatureSelectorMenu implements ActionListener, PopupMenuListener {
	final FeatureCallback callback;
	private boolean chosen;

	FeatureSelectorMenu(FeatureCallback callback) {
		this.callback = callback;
	}

	public static JPopupMenu show(FeatureCallback callback, String key) {
		FeatureSelectorMenu handler = new FeatureSelectorMenu(callback);
		JPopupMenu menu = new JPopupMenu();
		JMenuItem item = menu.add(Language.get("Turn on") + " " + Language.get(key));
		item.addActionListener(handler);
		menu.addPopupMenuListener(handler);
		Component c = callback.getComponent();
		// The menu is shown halfway down the callback's component only while that component is on
		// screen; otherwise it is returned without being shown.
		if (c.isShowing()) menu.show(c, 0, c.getHeight() / 2);
		return menu;
	}

	public void actionPerformed(ActionEvent e) {
		// The flag is never cleared, so any cancel event that comes after a choice is ignored.
		chosen = true;
		callback.featureSelected();
	}

	public void popupMenuCanceled(PopupMenuEvent e) {
		if (!chosen) callback.cancelled();
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
	}
}
