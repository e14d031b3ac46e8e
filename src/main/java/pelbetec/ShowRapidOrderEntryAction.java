/*
 * A menu action labelled with the localized "Rapid Order Entry" text that opens a RapidOrderWindow
 * for the current TraderSession when performed.
 */
package pelbetec;

import java.awt.event.ActionEvent;

import jclient.RapidOrderWindow;
import jclient.TraderSession;
import ji18n.Language;
import trader.action.ActionItem;

/** Opens a rapid order entry window. */
public class ShowRapidOrderEntryAction extends ActionItem {
	public ShowRapidOrderEntryAction() {
		super(Language.get("Rapid Order Entry"));
	}

	public void actionPerformed(ActionEvent e) {
		RapidOrderWindow.open(TraderSession.getInstance());
	}
}
