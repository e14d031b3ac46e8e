package trader.order.cross.xml;

import java.util.ArrayList;
import java.util.List;

/** Where an order's fills were made: exchange, quantity, price and whether each added or removed liquidity. */
public class OrderLiquidityData {
	private final List rows = new ArrayList();

	/** liquidity: FIX LastLiquidityInd (tag 851), "1" added, "2" removed. */
	public void addFill(String exchange, double quantity, double price, String liquidity) {
		rows.add(new Object[] { exchange, new Double(quantity), new Double(price),
			"1".equals(liquidity) ? "Added" : "2".equals(liquidity) ? "Removed" : "" });
	}

	public List getRows() {
		return rows;
	}
}
