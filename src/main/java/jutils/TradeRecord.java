package jutils;

/** A trade that history intervals are matched against. */
public interface TradeRecord {
	/** The trade's day as yyyyMMdd. */
	String getTradeDay();
}
