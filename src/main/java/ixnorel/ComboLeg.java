package ixnorel;

/** One leg of a combo as an API client asks for it. */
public class ComboLeg {
	private int conId;
	private int ratio;
	/** FIX side: '1' buy, '2' sell; '0' when none was given. */
	private char side = '0';
	private String exchange;
	private int openClose;
	private char shortSaleType;
	private int shortSaleSlot;
	private String location;
	private String symbol;

	public int getConId() { return conId; }
	public void setConId(int conId) { this.conId = conId; }
	public int getRatio() { return ratio; }
	public void setRatio(int ratio) { this.ratio = ratio; }
	public char getSide() { return side; }
	/** Sets the side, a FIX side code from jfix.OrderSide. */
	public void setAction(char side) { this.side = side; }
	public String getExchange() { return exchange; }
	public void setExchange(String exchange) { this.exchange = exchange; }
	public int getOpenClose() { return openClose; }
	public void setOpenClose(int openClose) { this.openClose = openClose; }
	public char getShortSaleType() { return shortSaleType; }
	public int getShortSaleSlot() { return shortSaleSlot; }
	public String getLocation() { return location; }
	public String getSymbol() { return symbol; }
	public void setSymbol(String symbol) { this.symbol = symbol; }

	/** Short sale information: type '5' with slot 1 (no location) or 2 (with location). */
	public void setShortSale(char type, int slot, String location) {
		this.shortSaleType = type;
		this.shortSaleSlot = slot;
		this.location = location;
	}

	public String toString() {
		return " ComboLeg::[ m_conId=" + conId + " m_ratio=" + ratio + " m_side=" + side + " m_exchange=" + exchange
			+ " m_openClose=" + openClose + "]";
	}
}
