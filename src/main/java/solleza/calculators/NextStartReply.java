package solleza.calculators;

import com.ib.support.indicator.IAlgorithmReplyInt;

/** Starts the next algorithm of the broadcast when the previous one replies. */
class NextStartReply implements IAlgorithmReplyInt {
	final StartBroadcast owner;

	NextStartReply(StartBroadcast owner) {
		this.owner = owner;
	}

	public void processAlgorithmReply(int code) {
		owner.startNext();
	}
}
