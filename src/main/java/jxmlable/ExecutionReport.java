package jxmlable;

/** One trade row of a trade modification, as XML writes it. */
public class ExecutionReport {
	public String date, mkt, side, expiry, strike, pc, size, execId, sector, trader, contraComp, contraTrader, giveup, price, notesp;
}
