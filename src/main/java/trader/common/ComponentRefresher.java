package trader.common;

import javax.swing.JComboBox;

import jclient.TraderSession;

public class ComponentRefresher {
	/** Fills an account combo with the session's accounts. */
	public static void refresh(JComboBox combo) {
		TraderSession.getInstance().getAccountManager().fillAccounts(combo, null);
	}
}
