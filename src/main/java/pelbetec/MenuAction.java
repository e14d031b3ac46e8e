package pelbetec;

import java.awt.event.ActionEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import jclient.ClientApp;
import ji18n.Language;
import jutils.ComboUtils;
import trader.action.ActionItem;

/**
 * Opens a tool of the program the way its main-window menu does: it runs the first menu item
 * whose text starts with the action's name, else the first item of the menu of that name, and
 * says so when the program has neither.
 */
public class MenuAction extends ActionItem {
	public MenuAction(String name) {
		super(Language.get(name));
	}

	public void actionPerformed(ActionEvent e) {
		JMenuItem item = find(ClientApp.getInstance() == null ? null : ClientApp.getInstance().getMainWindow().getJMenuBar());
		if (item != null) item.doClick();
		else ComboUtils.showMessage(null, getValue(NAME) + ": " + Language.get("not available"));
	}

	private JMenuItem find(JMenuBar bar) {
		String name = String.valueOf(getValue(NAME)).toLowerCase();
		for (int i = 0; bar != null && i < bar.getMenuCount(); i++) {
			JMenu menu = bar.getMenu(i);
			for (int j = 0; j < menu.getItemCount(); j++) {
				JMenuItem item = menu.getItem(j);
				if (item != null && item.getText().toLowerCase().startsWith(name)) return item;
			}
		}
		// else the first item of the menu of that name
		for (int i = 0; bar != null && i < bar.getMenuCount(); i++) {
			JMenu menu = bar.getMenu(i);
			if (menu.getText().toLowerCase().startsWith(name) && menu.getItemCount() > 0) return menu.getItem(0);
		}
		return null;
	}
}
