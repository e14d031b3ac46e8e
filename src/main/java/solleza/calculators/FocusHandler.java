package solleza.calculators;

import com.ib.support.indicator.IAlgorithmReplyInt;

/** Starts the next algorithm of the broadcast when the previous one replies. */
class FocusHandler implements IAlgorithmReplyInt {
	final StartBroadcast owner;

	FocusHandler(StartBroadcast owner) {
		this.owner = owner;
	}

	public void processAlgorithmReply(int code) {
		owner.startNext();
	}
}
