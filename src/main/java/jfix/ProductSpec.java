/*
 * An immutable pair of symbol and exchange; Serializable lets it be written with Java
 * serialization, since both fields are strings.
 */
package jfix;

import java.io.Serializable;

/** A product: its symbol and exchange. */
public class ProductSpec implements Serializable {
	private final String symbol;
	private final String exchange;

	public ProductSpec(String symbol, String exchange) {
		this.symbol = symbol;
		this.exchange = exchange;
	}

	public String getSymbol() {
		return symbol;
	}

	public String getExchange() {
		return exchange;
	}
}
