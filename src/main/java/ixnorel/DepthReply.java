package ixnorel;

import jbook.Level;
import jclient.DepthBook;
import jclient.DepthListener;
import jclient.StatusMessage;

/** Feeds each new book of a market depth subscription to the API client: one line per level, bids first. */
class DepthReply implements DepthListener {
	private final ClientContext owner;
	private final int reqId;
	final DepthBook book;

	DepthReply(ClientContext owner, int reqId, DepthBook book) {
		this.owner = owner;
		this.reqId = reqId;
		this.book = book;
	}

	public void onUpdate(StatusMessage status) {
		reply("BID", book.getMarketData().getBook().getBids().getLevels());
		reply("ASK", book.getMarketData().getBook().getAsks().getLevels());
	}

	private void reply(String side, Level[] levels) {
		for (int i = 0; i < levels.length; i++) {
			owner.reply(reqId, "DEPTH " + i + " " + side + " " + levels[i].getPrice() + " " + levels[i].getSize() + " " + levels[i].getMarketMaker());
		}
	}
}
