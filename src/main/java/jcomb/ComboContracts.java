package jcomb;

import java.util.ArrayList;
import java.util.List;

import elrelin.Contract;
import jfix.Mnemonic;

/** The session's cache of combo contracts that the back end has defined. */
public class ComboContracts {
	private final List contracts = new ArrayList();

	public synchronized void add(ComboOrderContract contract) {
		contracts.add(0, contract);
	}

	/** The latest combo contract of that symbol and exchange (and local symbol, if given), or null. */
	public synchronized ComboOrderContract find(String symbol, String exchange, String localSymbol) {
		for (int i = 0; i < contracts.size(); i++) {
			ComboOrderContract coc = (ComboOrderContract)contracts.get(i);
			Contract c = coc.getContract();
			if (c != null && c.symbol.equals(symbol) && c.exchange.equals(exchange) && (localSymbol == null || localSymbol.equals(c.localSymbol))) return coc;
		}
		return null;
	}

	/** The mnemonic of the latest combo contract of that symbol, or null. */
	public synchronized Mnemonic get(String symbol) {
		for (int i = 0; i < contracts.size(); i++) {
			ComboOrderContract coc = (ComboOrderContract)contracts.get(i);
			if (coc.getContract() != null && coc.getContract().symbol.equals(symbol)) return coc.getMnemonic();
		}
		return null;
	}
}
