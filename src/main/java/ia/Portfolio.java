package ia;

import java.util.HashMap;
import java.util.Map;

import jclient.SecurityQuote;

/** The positions of one account (or of all accounts together), by contract key. */
public class Portfolio {
	private final String name;
	private final Map positions = new HashMap();

	public Portfolio(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The position in the contract, or null when it was never held. */
	public Position position(Object contractKey) {
		return (Position) positions.get(contractKey);
	}

	/** Adds a signed quantity to the contract's position, opening it if needed. */
	public void add(Object contractKey, double signedQuantity) {
		Position p = position(contractKey);
		if (p == null) positions.put(contractKey, new Position(signedQuantity));
		else p.add(signedQuantity);
	}

	public void clear() {
		positions.clear();
	}

	public boolean contains(SecurityQuote quote) {
		return position(quote.getKey()) != null;
	}

	public double quantity(SecurityQuote quote) {
		Position p = position(quote.getKey());
		return p == null ? 0 : p.quantity();
	}
}
