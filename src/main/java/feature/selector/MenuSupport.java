/*
 * Hooks a TypedSelector onto a popup menu as both its key listener and its popup listener. Opening
 * the menu clears the typed letters. Each typed key adds its lowercase letter to the shared
 * MenuSelection and selects the first enabled item whose lowercased text starts with the letters
 * typed so far.
 */
package feature.selector;

import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.event.MenuKeyEvent;
import javax.swing.event.MenuKeyListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.JPopupMenu;

/** Lets the user select a popup menu's item by typing the start of its text. */
public class MenuSupport {
	public void attach(MenuElement menu, MenuSelection selection) {
		// The element's component is cast to JPopupMenu, so any other kind of menu fails with a
		// ClassCastException.
		JPopupMenu popup = (JPopupMenu)menu.getComponent();
		TypedSelector selector = new TypedSelector(popup, selection);
		popup.addMenuKeyListener(selector);
		popup.addPopupMenuListener(selector);
	}
}

/** Selects the first item whose text starts with the letters typed since the menu opened. */
class TypedSelector implements MenuKeyListener, PopupMenuListener {
	final JPopupMenu popup;
	final MenuSelection selection;

	TypedSelector(JPopupMenu popup, MenuSelection selection) {
		this.popup = popup;
		this.selection = selection;
	}

	public void menuKeyTyped(MenuKeyEvent e) {
		// Letters build up until the menu opens again: typing 'c' and then 'o' gives the prefix
		// "co".
		String prefix = selection.type(e.getKeyChar());
		MenuElement[] items = popup.getSubElements();
		for (int i = 0; i < items.length; i++) {
			JMenuItem item = (JMenuItem)items[i];
			if (item.isEnabled() && item.getText().toLowerCase().startsWith(prefix)) {
				// Selects the path from the popup to the item. When no item matches, the current
				// selection stays as it was.
				MenuSelectionManager.defaultManager().setSelectedPath(new MenuElement[] { popup, item });
				return;
			}
		}
	}

	public void menuKeyPressed(MenuKeyEvent e) {
	}

	public void menuKeyReleased(MenuKeyEvent e) {
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		selection.reset();
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
	}

	public void popupMenuCanceled(PopupMenuEvent e) {
	}
}
