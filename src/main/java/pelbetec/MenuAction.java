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
 * Opens a tool of the program the way its main-window menu item does: it runs the first menu item
 * whose text starts with the action's name, and says so when the program has none.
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
		return null;
	}
}
