package jcomb;

import elrelin.Contract;
import jfix.LegAction;

/** A leg of a combo order: a contract with its ratio and side. */
public class ComboLegEntry {
	private static int lastLegId;
	private final String legId = String.valueOf(++lastLegId);
	private int ratio;
	private final char side;
	private final Contract contract;

	public ComboLegEntry(int ratio, char side, Contract contract) {
		this.ratio = ratio;
		this.side = side;
		this.contract = contract;
	}

	public int getConId() { return contract.getConid(); }
	public Contract getContract() { return contract; }
	public int getRatio() { return ratio; }
	public void setRatio(int ratio) { this.ratio = ratio; }
	public char getSide() { return side; }
	public String getLegId() { return legId; }

	/** A selling leg opens a short position (OPEN_SHORT); others open (OPEN). */
	public LegAction getLegAction() {
		return side == '2' || side == '5' ? LegAction.OPEN_SHORT : LegAction.OPEN;
	}
}
