/*
 * Starts the algorithms of one group one at a time. Each startNext call starts the next algorithm
 * with a NextStartReply bound to this object. Once no algorithms remain, the final handler gets 0.
 */
package solleza.calculators;

import com.ib.support.indicator.IAlgorithmReplyInt;
import com.ib.support.indicator.IIndicatorAlgorithm;

import java.util.Iterator;

import jutils.AlgorithmControl;

class StartBroadcast {
	final AlgorithmGroup group;
	private Iterator iterator;
	private IAlgorithmReplyInt finalReply;
	private IAlgorithmReplyInt replyHandler;
	
	StartBroadcast( AlgorithmGroup group, IAlgorithmReplyInt finalReply) {
		this.group = group;
		this.iterator = group.getAlgorithms().values().iterator();
		this.finalReply = finalReply;
		// A single reply handler is created here and shared by every start in the sequence.
		this.replyHandler = new NextStartReply( this);
	}
	
	public void startNext() {
		if( iterator.hasNext()) {
			AlgorithmControl.start(
				(IIndicatorAlgorithm) iterator.next(),
				replyHandler);
			return;
		}
		finalReply.processAlgorithmReply(0);
	}
}
