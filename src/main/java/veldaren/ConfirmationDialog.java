package veldaren;

import javax.swing.JOptionPane;

import jclient.ShortSaleSlot;
import jclient.TraderSession;
import ji18n.Language;
import trader.tab.TabContext;

public class ConfirmationDialog {
	/** Asks whether to sell the slot's security short; the callback hears the answer too. */
	public static boolean confirmShortSale(TraderSession session, ShortSaleSlot slot, ConfirmationCallback callback, TabContext context) {
		boolean yes = JOptionPane.showConfirmDialog(null, Language.get("Sell short") + " " + slot.getSymbol() + " (" + slot.getAccount() + ")?",
			Language.get("SShort"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
		callback.onAnswer(yes);
		return yes;
	}
}
