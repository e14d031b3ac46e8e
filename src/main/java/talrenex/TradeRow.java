package talrenex;

/** One trade row of a trade modification, as the user edits it. */
class TradeRow {
	String size, sector, trader, contraComp, contraTrader, giveup, price, notes;
}
