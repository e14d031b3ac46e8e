package jutils;

import com.ib.support.indicator.IAlgorithmReplyInt;

/** Wrap a listener to call a delegate when all replies have been received. No reply values are stored. */
public class ReplyCounter implements IAlgorithmReplyInt {
	/** @param threshold number of replies to receive
	 *  @param target method to be called when all replies are received */
	public ReplyCounter( int threshold, IAlgorithmReplyInt target) {
		this.target = target;
		this.threshold = threshold;

		// A threshold of 0 notifies the target during construction.
		checkThreshold();
	}

	public void processAlgorithmReply( int reqId) {
		replies++;
		checkThreshold();
	}

	public boolean isDone() { return done; }

	private void checkThreshold() {
		// Equality, not >=, so the target is notified once; a negative threshold never fires.
		if( replies == threshold) {
			done = true;
			notifyTarget();
		}
	}

	private void notifyTarget() {
		// The target always gets reqId 0, not the id of any reply.
		target.processAlgorithmReply( 0);
	}

	private int replies = 0;
	private final IAlgorithmReplyInt target;
	private final int threshold;
	private boolean done;
}
