package feature.dividends;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import elrelin.Contract;
import jclient.SecurityQuote;
import jclient.TraderSession;

/** The menu item's action: asks for a stock symbol and opens the Dividends Editor for it. */
public class DividendsEditorAction implements ActionListener {
	private final DividendsEditorFactory factory;

	public DividendsEditorAction(TraderSession session) {
		factory = new DividendsEditorFactory(session);
	}

	public void actionPerformed(ActionEvent e) {
		String symbol = JOptionPane.showInputDialog(null, "Stock symbol", "AAPL");
		if (symbol == null || symbol.trim().length() == 0) return;
		Contract contract = new Contract();
		contract.symbol = symbol.trim().toUpperCase();
		factory.showFor(new SecurityQuote(contract), false);
	}
}
